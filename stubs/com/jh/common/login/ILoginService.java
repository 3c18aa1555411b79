// Sign-in stand-in: a user is signed in when ContextDTO holds one.
package com.jh.common.login;

import com.jh.common.bean.ContextDTO;

public class ILoginService {
    private static final ILoginService instance = new ILoginService();

    public static ILoginService getIntance() {
        return instance;
    }

    public boolean isUserLogin() {
        return ContextDTO.getCurrentUserId() != null;
    }
}
