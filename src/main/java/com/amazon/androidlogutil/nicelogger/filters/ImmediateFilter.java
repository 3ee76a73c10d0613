package com.amazon.androidlogutil.nicelogger.filters;

import com.amazon.androidlogutil.nicelogger.LogFilter;
import com.amazon.androidlogutil.nicelogger.LogLevel;
import com.amazon.androidlogutil.nicelogger.WriteResult;

/**
 * A filter that decides on the writing thread, at the moment of the write, whether a message goes
 * on: passed at once when canWrite() is true, dropped otherwise.
 */
public abstract class ImmediateFilter extends LogFilter {
    /**
     * Returned by write() when canWrite() refused the message.
     */
    public static final WriteResult BLOCKED = new WriteResult() {};

    /**
     * Called once for each message written.
     * @return true to pass the message on, false to drop it
     */
    public abstract boolean canWrite();

    @Override
    public WriteResult write(LogLevel level, Throwable throwable, String formatString, Object... objs) {
        if (!canWrite()) {
            return BLOCKED;
        }
        return writeToNext(level, formatString, throwable, objs);
    }
}
