package com.amazon.androidlogutil.nicelogger;

/**
 * The levels a message is written at; each matches the android.util.Log call of the same name.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    WTF
}
