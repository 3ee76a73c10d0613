package com.amazon.androidlogutil.nicelogger.filters;

import com.amazon.androidlogutil.nicelogger.LogFilter;
import com.amazon.androidlogutil.nicelogger.LogLevel;
import com.amazon.androidlogutil.nicelogger.WriteResult;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This filter prevents logs from writing until the write period has elapsed. At that point it writes
 * the last message sent. Thus even if the logger is called 100s of times per second, only one log
 * line is written every period.
 *
 * Messages are stored by the writing thread and written by a scheduled task.
 */
public class LastInPeriodLogFilter extends LogFilter {
    // Acts as a state storage between the writing thread and the scheduled task.
    private AtomicReference<LogMessage> mLastMessage = new AtomicReference<>(NO_MESSAGE);
    /**
     * Runs on the scheduler thread once per period and forwards whatever message is currently
     * stored.
     */
    private final TimerTask mWriteTask = new TimerTask() {
        @Override
        public void run() {
            // Don't operate on mLastMessage because we want it to be atomic. Grab it atomically.
            LogMessage message = mLastMessage.getAndSet(NO_MESSAGE);
            // Compared by identity; NO_MESSAGE means nothing was logged since the last write.
            if (message != NO_MESSAGE) {
                writeToNext(message.mLevel, message.mFormat, message.mThrowable, message.mArgs);
            }
        }
    };
    public static final WriteResult DEFERRED_FOR_POSSIBLE_WRITE = new WriteResult() {};
    /**
     * A sentinel object instead of null, so the reference always holds a LogMessage.
     */
    private static final LogMessage NO_MESSAGE = new LogMessage(null, null, null);
    private final long mWritePeriodMs;

    public LastInPeriodLogFilter(long writePeriodMs) {
        mWritePeriodMs = writePeriodMs;
        // Each filter schedules its own task when it is constructed.
        LogFilterScheduler.scheduleAtFixedRate(mWriteTask, mWritePeriodMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public WriteResult write(LogLevel level, Throwable throwable, String formatString, Object... objs) {
        // Only the latest message survives; earlier ones in the same period are overwritten and
        // never written. The args array is kept by reference.
        mLastMessage.set(new LogMessage(level, formatString, throwable, objs));
        // Returns at once; the actual write happens later on the scheduler thread.
        return DEFERRED_FOR_POSSIBLE_WRITE;
    }

    @Override
    protected String getSpecialMessage() {
        // For example, a period of 500 gives "logging last message every 500 ms".
        return String.format("logging last message every %d ms", mWritePeriodMs);
    }

    static class LogMessage {
        final LogLevel mLevel;
        final String mFormat;
        final Throwable mThrowable;
        final Object[] mArgs;

        public LogMessage(LogLevel level, String format, Throwable throwable, Object... args) {
            mLevel = level;
            mFormat = format;
            mThrowable = throwable;
            mArgs = args;
        }
    }
}
