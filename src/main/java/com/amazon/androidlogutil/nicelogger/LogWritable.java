package com.amazon.androidlogutil.nicelogger;

/**
 * Something messages can be written to: a logger, or a filter in front of one. The level methods
 * write with no throwable; the format string is used as-is when no arguments are given.
 */
public abstract class LogWritable {

    /**
     * @param level the level to write at
     * @param throwable the throwable to log, may be null
     * @param formatString a String.format format, or the plain message when objs is empty
     * @param objs the format arguments
     * @return what happened to the message
     */
    public abstract WriteResult write(LogLevel level, Throwable throwable, String formatString, Object... objs);

    public WriteResult v(String formatString, Object... objs) {
        return write(LogLevel.VERBOSE, null, formatString, objs);
    }

    public WriteResult d(String formatString, Object... objs) {
        return write(LogLevel.DEBUG, null, formatString, objs);
    }

    public WriteResult i(String formatString, Object... objs) {
        return write(LogLevel.INFO, null, formatString, objs);
    }

    public WriteResult w(String formatString, Object... objs) {
        return write(LogLevel.WARN, null, formatString, objs);
    }

    public WriteResult e(String formatString, Object... objs) {
        return write(LogLevel.ERROR, null, formatString, objs);
    }

    public WriteResult wtf(String formatString, Object... objs) {
        return write(LogLevel.WTF, null, formatString, objs);
    }
}
