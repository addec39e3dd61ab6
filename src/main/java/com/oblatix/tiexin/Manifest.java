/*
 * Exposes the app's custom permission name as a string constant.
 */
package com.oblatix.tiexin;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.oblatix.tiexin.permission.JPUSH_MESSAGE";
    }
}
