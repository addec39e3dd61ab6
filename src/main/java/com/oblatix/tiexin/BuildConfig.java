package com.oblatix.tiexin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
