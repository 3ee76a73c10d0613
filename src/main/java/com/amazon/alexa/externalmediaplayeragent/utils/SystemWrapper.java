package com.amazon.alexa.externalmediaplayeragent.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Wraps static system methods behind an injectable instance.
 */
@Singleton
public class SystemWrapper {

    @Inject
    public SystemWrapper() {}

    /**
     * Wall-clock time, which can jump when the clock is changed. Not suitable for measuring
     * intervals.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
