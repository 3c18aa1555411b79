/*
 * At application start-up, initializes Fresco with the given application, then registers a new
 * StartStoreListChoiceNewActivity with the default EventControler.
 */
package com.pelmedor.commonlib;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.activity.StartStoreListChoiceNewActivity;

public class TrainingInitApp implements AppInit{
    @Override
    public void initApp(Application mApplication, String mAppId) {
        Fresco.initialize(mApplication);
        EventControler.getDefault().register(new StartStoreListChoiceNewActivity());
    }
}
