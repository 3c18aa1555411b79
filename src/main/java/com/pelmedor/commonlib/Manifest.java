/*
 * Holds permission-name strings as constants in a nested permission class, so code can refer to
 * those names.
 */
package com.pelmedor.commonlib;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.meizu.pushdemo.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.pelmedor.commonlib.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.meizu.pushdemo.push.permission.MESSAGE";
    }
}
