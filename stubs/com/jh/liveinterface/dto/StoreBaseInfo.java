// Stand-in for the live component's store: the store the picker hands back.
package com.jh.liveinterface.dto;

public class StoreBaseInfo {
    private final String storeId;
    private final String storeName;

    public StoreBaseInfo(String storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }
}
