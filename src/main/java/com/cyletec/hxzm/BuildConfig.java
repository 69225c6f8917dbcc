package com.cyletec.hxzm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
