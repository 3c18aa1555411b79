package com.jh.qgpgoodscomponentnew.dto;

import android.net.Uri;

import java.util.List;

/**
 * One page of evaluations as the server returns it.
 */
public class EvaluationDetailsResDto {

    /**
     * The field name must stay "Items" to match the JSON key that Gson maps.
     */
    private List<EvaluationDetailsDto> Items;

    public List<EvaluationDetailsDto> getItems() {
        return Items;
    }

    /**
     * One evaluation. Field names follow the JSON keys; Pictures and AppendContent may be absent
     * and then stay null.
     */
    public static class EvaluationDetailsDto {
        private String UserName;
        private int Score;
        private String Content;
        private List<String> Pictures;
        private String AppendContent;
        // Filled from Pictures by the details adapter, not by Gson.
        private transient List<Uri> pictureUris;

        public String getUserName() {
            return UserName;
        }

        public int getScore() {
            return Score;
        }

        public String getContent() {
            return Content;
        }

        public List<String> getPictures() {
            return Pictures;
        }

        public String getAppendContent() {
            return AppendContent;
        }

        /**
         * Null until the details adapter's dealData has run for this item.
         */
        public List<Uri> getPictureUris() {
            return pictureUris;
        }

        public void setPictureUris(List<Uri> pictureUris) {
            this.pictureUris = pictureUris;
        }
    }
}
