// Sign-in stand-in: who is signed in, and the web client that only a signed-in user gets.
package com.jh.common.bean;

import com.jh.net.JHHttpClient;

public class ContextDTO {
    private static final ContextDTO instance = new ContextDTO();
    private static String currentUserId;
    private String loginUserCode;

    public static class UnInitiateException extends Exception {
        public UnInitiateException(String message) {
            super(message);
        }
    }

    public static ContextDTO getInstance() {
        return instance;
    }

    /** Signs the user in; a null userId signs out. */
    public static void signIn(String userId, String loginUserCode) {
        currentUserId = userId;
        instance.loginUserCode = loginUserCode;
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }

    public String getLoginUserCode() {
        return loginUserCode;
    }

    public static JHHttpClient getWebClient() throws UnInitiateException {
        if (currentUserId == null) {
            throw new UnInitiateException("未登录");
        }
        return new JHHttpClient();
    }
}
