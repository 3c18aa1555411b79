package com.jh.qgpgoodscomponentnew.event;

/**
 * A reply of the evaluation controller. The tag is the model that asked, so a page only takes its
 * own replies.
 */
public abstract class QGPGoodsPingjiaEvent {
    private Object tag;
    private boolean success;

    /**
     * Protected so only the two reply events build it; nothing here checks the tag.
     */
    protected QGPGoodsPingjiaEvent(Object tag, boolean success) {
        this.tag = tag;
        this.success = success;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isSuccess() {
        return success;
    }
}
