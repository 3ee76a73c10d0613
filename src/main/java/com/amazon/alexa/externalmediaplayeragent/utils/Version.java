/*
 * Holds the build version string as a constant; the private constructor keeps the class from being
 * instantiated.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

public final class Version {
    public static final String VERSION_CODE = "1.0.7044.0";

    private Version() {
    }
}
