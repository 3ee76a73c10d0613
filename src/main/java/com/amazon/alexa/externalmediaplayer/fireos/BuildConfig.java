package com.amazon.alexa.externalmediaplayer.fireos;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.amazon.alexa.externalmediaplayer.fireos";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "headless";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
