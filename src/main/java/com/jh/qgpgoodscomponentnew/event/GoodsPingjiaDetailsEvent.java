/*
 * Reply to an evaluation page request, tagged with the requesting model.
 */
package com.jh.qgpgoodscomponentnew.event;

public class GoodsPingjiaDetailsEvent extends QGPGoodsPingjiaEvent {

    public GoodsPingjiaDetailsEvent(Object tag, boolean success) {
        super(tag, success);
    }
}
