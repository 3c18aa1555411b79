// Stand-in for the live component's store picker, registered by the host: answers with the store it was given (or null).
package com.jh.liveinterface;

import android.content.Context;

import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.IGetStoreList;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;

public class StorePickerStandIn implements ISelectStoreCallback {
    private final StoreBaseInfo store;

    public StorePickerStandIn(StoreBaseInfo store) {
        this.store = store;
    }

    @Override
    public void startNetStoreListActivity(Context context, String title, boolean isMultiple, boolean isShowAll, int type, IGetStoreList callback) {
        callback.getStoreListSuccess(store);
    }
}
