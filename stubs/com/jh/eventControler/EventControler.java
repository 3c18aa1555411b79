// Stand-in for the framework's event bus: greenrobot EventBus 2.4.0, which delivers onEventMainThread.
package com.jh.eventControler;

import de.greenrobot.event.EventBus;

public class EventControler extends EventBus {
    private static final EventControler instance = new EventControler();

    public static EventControler getDefault() {
        return instance;
    }
}
