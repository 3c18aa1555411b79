/*
 * Process-wide holder that hands the store list and the knowledge settings to
 * StoreListChoiceFragment, which reads them instead of receiving arguments.
 */
package com.pelmedor.commonlib.model;

import java.util.ArrayList;
import java.util.List;

public class StoreChoiceListUtils {
	private static StoreChoiceListUtils listUtils = null;
	
	private FirstTypeInfoDto.Knowledge knowledge = null;
	private List<IdentityStore>	list = new ArrayList<IdentityStore>();
	
	public static StoreChoiceListUtils getInstanceUtils()
	{
		// The instance is created lazily without synchronization, so it is meant to be used from a
		// single thread.
		if(listUtils == null)
			listUtils = new StoreChoiceListUtils();
		return listUtils;
	}
	
	public List<IdentityStore> getList() {
		// After setList(null), each call returns a new empty list that is not stored, so anything
		// added to it is lost.
		return list!=null?list:new ArrayList<IdentityStore>();
	}

	public void setList(List<IdentityStore> list) {
		this.list = list;
	}

	public FirstTypeInfoDto.Knowledge getKnowledge() {
		return knowledge;
	}

	public void setKnowledge(FirstTypeInfoDto.Knowledge knowledge) {
		this.knowledge = knowledge;
	}
}
