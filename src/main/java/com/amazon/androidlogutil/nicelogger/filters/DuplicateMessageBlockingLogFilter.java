package com.amazon.androidlogutil.nicelogger.filters;

import com.amazon.androidlogutil.nicelogger.LogFilter;
import com.amazon.androidlogutil.nicelogger.LogLevel;
import com.amazon.androidlogutil.nicelogger.WriteResult;
import com.google.common.annotations.VisibleForTesting;

import java.util.Arrays;
import java.util.Objects;

/**
 * Blocks a message equal to the last one written, comparing only the fields enabled at
 * construction. With every flag off, no message differs, so everything is skipped.
 */
public class DuplicateMessageBlockingLogFilter extends LogFilter {
	/**
	 * This is the baseline before any write: everything null, so no level matches it.
	 */
	private LogLevel lastWrittenLevel = null;
	private Throwable lastWrittenThrowable = null;
	private String lastWrittenFormat = null;
	private Object[] lastWrittenArgs = null;

	private int skipped = 0;

	// param vars
	private final boolean compareLevel;
	private final boolean compareThrowable;
	private final boolean compareFormat;
	private final boolean compareArgs;

	/**
	 * Private: use builder(). A disabled field is ignored, so messages that differ only in that
	 * field count as duplicates.
	 */
	private DuplicateMessageBlockingLogFilter(boolean compareLevel,
	                                  boolean compareThrowable,
	                                  boolean compareFormat,
	                                  boolean compareArgs) {
		this.compareLevel = compareLevel;
		this.compareThrowable = compareThrowable;
		this.compareFormat = compareFormat;
		this.compareArgs = compareArgs;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * @deprecated use {@link #builder()} instead
	 */
	@Deprecated
	public DuplicateMessageBlockingLogFilter() {
		this(true, true, true, true);
	}

	/* Filter out duplicate messages after they have been written once - will block
	* duplicates until it sees a different message.
	*
	* For example, if sequence of writes is:
	*    Level.INFO,    'a message'
	*    Level.WARNING, 'a message'
	*    Level.WARNING, 'a message'
	*    Level.WARNING, 'b message'
	*    Level.INFO,    'b message'
	*    Level.INFO,    'b message'
	*
	* Only the following will reach output:
	*    Level.INFO,    'a message'
	*    Level.WARNING, 'a message'
	*    Level.WARNING, 'b message'
	*    Level.INFO,    'b message'
	*/
	@Override
	public WriteResult write(LogLevel level, Throwable throwable, String formatString, Object... objs) {
		// test for any different-ness between previously written stuff and this
		if ((compareLevel && lastWrittenLevel != level)
				|| (compareThrowable && !Objects.equals(lastWrittenThrowable, throwable))
				|| (compareFormat && !Objects.equals(lastWrittenFormat, formatString))
				|| (compareArgs && !Arrays.equals(lastWrittenArgs, objs))) {
			// Args are compared element by element with Arrays.equals, and the array is kept by
			// reference. A caller that reuses and mutates its args array changes what later calls
			// are compared against.
			lastWrittenLevel = level;
			lastWrittenThrowable = throwable;
			lastWrittenFormat = formatString;
			lastWrittenArgs = objs;

			// The next link receives only messages that differ from the previous write.
			WriteResult result = writeToNext(level, formatString, throwable, objs);

			// Reset skipped counter
			skipped = 0;

			return result;
		} else {
			// Counts copies blocked since the last write, for getSpecialMessage.
			++skipped;
			return SKIPPED;
		}
	}

	@VisibleForTesting
	static final WriteResult SKIPPED = new WriteResult() {};

	@Override
	public String getSpecialMessage() {
		// For example, "3 duplicate logs skipped since last write".
		return String.format("%d duplicate logs skipped since last write", skipped);
	}

	/**
	 * All four comparisons default to on, matching the deprecated no-argument constructor.
	 */
	public static class Builder {
		private boolean compareLevel = true;
		private boolean compareThrowable = true;
		private boolean compareFormat = true;
		private boolean compareArgs = true;

		public Builder compareLevel(boolean compareLevel) {
			this.compareLevel = compareLevel;
			return this;
		}
		public Builder compareThrowable(boolean compareThrowable) {
			this.compareThrowable = compareThrowable;
			return this;
		}
		public Builder compareFormat(boolean compareFormat) {
			this.compareFormat = compareFormat;
			return this;
		}
		public Builder compareArgs(boolean compareArgs) {
			this.compareArgs = compareArgs;
			return this;
		}

		public DuplicateMessageBlockingLogFilter build() {
			return new DuplicateMessageBlockingLogFilter(compareLevel, compareThrowable, compareFormat, compareArgs);
		}
	}
}
