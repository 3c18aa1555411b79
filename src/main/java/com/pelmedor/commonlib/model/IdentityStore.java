/*
 * A store with its id and display name, as shown on the choice screen and passed on when picked.
 */
package com.pelmedor.commonlib.model;

public class IdentityStore {
    private String StoreId;
    private String StoreName;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }
}
