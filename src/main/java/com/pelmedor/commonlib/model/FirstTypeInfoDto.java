/*
 * Holds the training configuration response: a message and a Content object with the knowledge
 * part name, part id and paper id. GetFirstTypeTask fills it by parsing JSON.
 */
package com.pelmedor.commonlib.model;

public class FirstTypeInfoDto {

	private Knowledge Content;
	private String message;

	public Knowledge getContent() {
		return Content;
	}

	public void setContent(Knowledge content) {
		Content = content;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * This is a non-static inner class. StoreListChoiceFragment reads it from the singleton and
	 * puts the part id and part name into the item DTO and the paper id into an intent extra.
	 */
	public class Knowledge {
		private String KnowledgePartName;
		private String KnowledgePaperId;
		private String KnowledgePartId;
		public String getKnowledgePartName() {
			return KnowledgePartName;
		}
		public void setKnowledgePartName(String knowledgePartName) {
			KnowledgePartName = knowledgePartName;
		}
		public String getKnowledgePaperId() {
			return KnowledgePaperId;
		}
		public void setKnowledgePaperId(String knowledgePaperId) {
			KnowledgePaperId = knowledgePaperId;
		}
		public String getKnowledgePartId() {
			return KnowledgePartId;
		}
		public void setKnowledgePartId(String knowledgePartId) {
			KnowledgePartId = knowledgePartId;
		}
	}
}
