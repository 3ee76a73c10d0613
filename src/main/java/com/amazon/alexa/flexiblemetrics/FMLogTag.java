package com.amazon.alexa.flexiblemetrics;

import com.amazon.androidlogutil.LogUtil;

/**
 * Builds the Android Log tags of the flexible metrics classes, for example "FM-DSNProvider".
 */
public final class FMLogTag {
    private static final String ROOT = "FM";

    private FMLogTag() {
    }

    /**
     * @param clazz the Class where logging occurs.
     * @return the tag for that class
     */
    public static String forClass(Class<?> clazz) {
        return LogUtil.forClass(ROOT, clazz);
    }
}
