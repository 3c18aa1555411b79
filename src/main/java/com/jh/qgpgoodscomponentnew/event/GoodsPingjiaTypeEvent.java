/*
 * Reply to a statistics request, tagged with the requesting model.
 */
package com.jh.qgpgoodscomponentnew.event;

public class GoodsPingjiaTypeEvent extends QGPGoodsPingjiaEvent {

    public GoodsPingjiaTypeEvent(Object tag, boolean success) {
        super(tag, success);
    }
}
