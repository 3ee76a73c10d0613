package com.amazon.androidlogutil.nicelogger;

/**
 * What happened to a message handed to a {@link LogWritable}. Each writer declares its own
 * constants (for example NiceLogger.WRITTEN_TO_ANDROID), compared by identity.
 */
public interface WriteResult {
}
