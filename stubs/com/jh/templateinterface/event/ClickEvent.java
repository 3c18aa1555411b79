// Stand-in for the template component's menu click event.
package com.jh.templateinterface.event;

import android.content.Context;

public class ClickEvent {
    private final Context context;
    private final Object object;

    public ClickEvent(Context context, Object object) {
        this.context = context;
        this.object = object;
    }

    public Context getContext() {
        return context;
    }

    public Object getObject() {
        return object;
    }
}
