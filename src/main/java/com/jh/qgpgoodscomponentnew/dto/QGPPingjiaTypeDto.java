package com.jh.qgpgoodscomponentnew.dto;

/**
 * One evaluation tab: its label and whether it is the selected one.
 */
public class QGPPingjiaTypeDto {
    private String type;
    /**
     * The tab adapter draws the label as selected exactly when this is true.
     */
    private boolean select;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
