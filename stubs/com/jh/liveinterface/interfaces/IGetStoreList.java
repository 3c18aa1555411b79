// Stand-in for the live component's store picker callback.
package com.jh.liveinterface.interfaces;

import com.jh.liveinterface.dto.StoreBaseInfo;

public interface IGetStoreList {
    void getStoreListSuccess(StoreBaseInfo infos);

    void getStoreListFail(String errMsg, boolean isNoNetWork);
}
