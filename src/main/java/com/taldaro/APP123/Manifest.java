/*
 * Declares permission name strings as constants in a nested class, so code can cite them by name.
 */
package com.taldaro.APP123;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.meizu.pushdemo.permission.C2D_MESSAGE";
        /**
         * Only this name uses the app's own package prefix.
         */
        public static final String JPUSH_MESSAGE="com.taldaro.APP123.permission.JPUSH_MESSAGE";
        public static final String MESSAGE="com.meizu.pushdemo.push.permission.MESSAGE";
    }
}
