// Stand-in for the live component's store picker interface.
package com.jh.liveinterface.interfaces;

import android.content.Context;

public interface ISelectStoreCallback {
    void startNetStoreListActivity(Context context, String title, boolean isMultiple, boolean isShowAll, int type, IGetStoreList callback);
}
