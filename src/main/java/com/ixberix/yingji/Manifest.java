/*
 * Groups permission names as string constants in a nested permission class, so code can refer to
 * them without repeating the literal names. All but INTERACT_ACROSS_USERS_FULL carry this app's
 * package prefix; that one names a platform permission.
 */
package com.ixberix.yingji;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixberix.yingji.permission.C2D_MESSAGE";
        public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String JPUSH_MESSAGE="com.ixberix.yingji.permission.JPUSH_MESSAGE";
        /**
         * MESSAGE sits under a push sub-namespace of the package rather than directly under it.
         */
        public static final String MESSAGE="com.ixberix.yingji.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE="com.ixberix.yingji.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG="com.ixberix.yingji.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER="com.ixberix.yingji.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER="com.ixberix.yingji.permission.PUSH_WRITE_PROVIDER";
    }
}
