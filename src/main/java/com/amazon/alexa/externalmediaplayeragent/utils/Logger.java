/*
 * Hands out NiceLogger instances tagged with a fixed prefix; the static block initializes LogUtil
 * once, when the class first loads.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

public final class Logger {
    private static final String PREFIX = "EMP_1.0.7044.0";

    static {
        LogUtil.init();
    }

    private Logger() {
    }

    public static NiceLogger forClass(Class<?> clazz) {
        return NiceLogger.forClass(PREFIX, clazz);
    }
}
