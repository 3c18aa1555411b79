// Stand-in for the framework's app state: the app id and the application context, set by the host.
package com.jh.common.app.application;

import android.content.Context;

public class AppSystem {
    private static final AppSystem instance = new AppSystem();
    private Context context;
    private String appId;

    public static AppSystem getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
