// Stand-in for the app framework's start hook: the host calls initApp once when the app starts.
package com.jh.component;

import android.app.Application;

public interface AppInit {
    void initApp(Application application, String appId);
}
