package com.amazon.androidlogutil.nicelogger;

import android.util.Log;

import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.filters.ImmediateFilter;

/**
 * Provides a convenient interface to customize Android Log lines by piping them through filters.
 * These filters have a lot of utility in modifying log spam, such as rate-limiting logs or adding
 * special annotation to specific logs.
 * @see LogFilter
 */
public class NiceLogger extends LogWritable {
	// the tag the Android Log messages are written to.
	private final String mTag;

	/**
	 * Private: instances come only from the forClass and withTag factories.
	 */
	private NiceLogger(String tag) {
		mTag = tag;
	}

	/**
	 * Used to create a writer associated with a Class.
	 * @param clazz the Class where logging occurs.
	 * @deprecated use forClass(rootPackage, clazz) instead.
	 */
	@Deprecated
	public static NiceLogger forClass(Class<?> clazz) {
		return new NiceLogger(LogUtil.forClass(clazz));
	}

	/**
	 * Same as {@link #forClass(Class)} but with a root package to build the tag from.
	 *
	 * @param rootPackage the package to strip from the tag if the class package matches.
	 * @param clazz the Class where logging occurs.
	 */
	public static NiceLogger forClass(String rootPackage, Class<?> clazz) {
		return new NiceLogger(LogUtil.forClass(rootPackage, clazz));
	}

	/**
	 * Creates a writer for the given tag.
	 * @param tag the tag to eventually write to
	 * @deprecated Use {@link #withTag(String, String)}
	 */
	@Deprecated
	public static NiceLogger withTag(String tag) {
		return new NiceLogger(LogUtil.tag(tag));
	}

	/**
	 * Same as {withTag(String)} but with rootPackage first so you can get it cancelled out.
	 * @param rootPackage package to strip tag of if matched.
	 * @param tag the tag to write to
	 */
	public static NiceLogger withTag(String rootPackage, String tag) {
		return new NiceLogger(LogUtil.tag(rootPackage, tag));
	}

	/**
	 * Formats the message and writes it to the Android Log at the given level.
	 */
	@Override
	public WriteResult write(LogLevel level, Throwable throwable, String formatString, Object ...objs) {
		String message;
		// With no arguments the string is used as-is, so a '%' in a plain message is not parsed as
		// a format specifier.
		if (objs == null || objs.length == 0) {
			message = formatString;
		} else {
			message = String.format(formatString, objs);
		}

		// The throwable may be null.
		logWithLevel(level, message, throwable);

		// Returned for every level, so this logger never reports a message as dropped.
		return NiceLogger.WRITTEN_TO_ANDROID;
	}

	/**
	 * Add a new filter via method chaining. This logger is chained behind the filter.
	 * @param filter the filter to add
	 * @return The filter added.
	 */
	public LogWritable withFilter(LogFilter filter) {
		// The filter forwards to this logger, so callers must log through the returned filter, not
		// this logger, for the filter to take effect.
		filter.chainTo(this);
		return filter;
	}

	/**
	 * @param level the level to write at
	 * @param message the message to log
	 * @param throwable the throwable to log, may be null
	 */
	private void logWithLevel(LogLevel level, String message, Throwable throwable) {
		// Each level maps to its android.util.Log call; any other value writes nothing.
		switch(level) {
			case DEBUG:
				Log.d(mTag, message, throwable);
				break;
			case INFO:
				Log.i(mTag, message, throwable);
				break;
			case WARN:
				Log.w(mTag, message, throwable);
				break;
			case ERROR:
				Log.e(mTag, message, throwable);
				break;
			case VERBOSE:
				Log.v(mTag, message, throwable);
				break;
			case WTF:
				Log.wtf(mTag, message, throwable);
				break;
			default:
				break;
		}
	}

	/**
	 * These are instance fields, so each logger has its own pair. NEVER blocks every message and
	 * ALWAYS passes every one.
	 */
	public final ImmediateFilter NEVER = new ImmediateFilter() {
		@Override
		public boolean canWrite() {
			return false;
		}

		@Override
		public String getSpecialMessage() {
			return "never";
		}
	};

	public final ImmediateFilter ALWAYS = new ImmediateFilter() {
		@Override
		public boolean canWrite() {
			return true;
		}

		@Override
		public String getSpecialMessage() {
			return "always";
		}
	};

	/**
	 * Returned by write() when the message has been written to the Android Log.
	 */
	public static final WriteResult WRITTEN_TO_ANDROID = new WriteResult() {};
}
