/*
 * Request values for a store list: app, user and login user code, set once at construction.
 */
package com.pelmedor.commonlib.model;

public class StoreListParam {
    private String AppId;
    private String UserId;
    private String LoginUserCode;

    public StoreListParam(String appId, String userId, String loginUserCode) {
        AppId = appId;
        UserId = userId;
        LoginUserCode = loginUserCode;
    }
}
