package com.amazon.androidlogutil.nicelogger;

/**
 * A link in a logger chain: decides in write() whether and when a message goes on, and forwards it
 * with writeToNext() to the writer it is chained to. Each forwarded message is annotated with the
 * filter's special message, for example "a message [logging under throttle watch]".
 */
public abstract class LogFilter extends LogWritable {
    /**
     * Returned by writeToNext() when nothing is chained behind this filter, so nothing was written.
     */
    public static final WriteResult NOT_CHAINED = new WriteResult() {};

    // Written from the chaining thread, read from writing and scheduler threads.
    private volatile LogWritable mNext;

    /**
     * Sets the writer this filter forwards to, replacing any earlier one.
     * @param next the next link, a logger or another filter
     */
    public void chainTo(LogWritable next) {
        mNext = next;
    }

    /**
     * @return the annotation added to each message this filter forwards, or null for none
     */
    protected abstract String getSpecialMessage();

    /**
     * Forwards a message, with this filter's special message appended, to the chained writer.
     * @return the chained writer's result, or {@link #NOT_CHAINED}
     */
    protected WriteResult writeToNext(LogLevel level, String formatString, Throwable throwable, Object... objs) {
        LogWritable next = mNext;
        if (next == null) {
            return NOT_CHAINED;
        }
        return next.write(level, throwable, annotate(formatString, objs), objs);
    }

    private String annotate(String formatString, Object... objs) {
        String special = getSpecialMessage();
        if (special == null) {
            return formatString;
        }
        // With arguments the result is parsed as a format, so a '%' in the annotation is escaped;
        // without them it is written as-is.
        if (objs != null && objs.length > 0) {
            special = special.replace("%", "%%");
        }
        return formatString + " [" + special + "]";
    }
}
