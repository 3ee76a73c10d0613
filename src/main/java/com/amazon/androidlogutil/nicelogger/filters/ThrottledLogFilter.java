package com.amazon.androidlogutil.nicelogger.filters;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** Rate limits log messages with a draining bucket. This filter does nothing to rate limit the
 * filters earlier in a logger chain. In order to throttle a sequence of logs to a rate use this
 * filter as the first filter in the chain.
 *
 * The bucket is drained by a scheduled task.
 */
public class ThrottledLogFilter extends ImmediateFilter {
    /**
     * Messages let through and not yet drained; a drain never takes it below zero.
     */
    private AtomicLong mCounter = new AtomicLong(0);
    private final AtomicLong mThrottledCount = new AtomicLong(0);
    private long mNumThrottledDuringLastPeriod = 0;
    // How often the bucket is drained. Affects how fast messages are sent through
    private final long mDrainRateMs;
    // How much of the bucket is drained. Together this is a rate. So if mDrainAmount = 1 then after the
    // first mDrainRateMs one message can be sent. After 2 mDrainRateMs 2 can be sent. If
    // mDrainAmount is 2 then after each mDrainRateMs two more messages can be sent. Etc.
    private final int mDrainAmount;
    // The size of the bucket.
    private final long mBucketSize;
    // Callbacks called every drain
    private OnTickCallback mOnTickCallback;
    private final TimerTask mDrainTask = new TimerTask() {
        @Override
        public void run() {
            long current;
            long after;
            // Retries if a concurrent canWrite increment lands between the read and the set. For
            // example, a counter of 5 with a drain of 2 gives 3, and a counter of 1 with a drain
            // of 2 gives 0.
            do {
                current = mCounter.get();
                after = current < mDrainAmount ? 0 : current - mDrainAmount;
            } while (!mCounter.compareAndSet(current, after));

            // Rolls the period over: blocks counted in the period just ended are taken once, for
            // the callback and as the reported value.
            final long throttled = mThrottledCount.getAndSet(0);
            if (mOnTickCallback != null) {
                // The callback sees the counter after this drain and the throttled count of the
                // period just ended.
                mOnTickCallback.onTick(new ThrottleInfo(mBucketSize, mCounter.get(), throttled));
            }

            mNumThrottledDuringLastPeriod = throttled;
        }
    };

    interface OnTickCallback {
        void onTick(ThrottleInfo throttleInfo);
    }

    /**
     * Immutable data class that holds useful info about the current throttle filter
     * such as the number of throttled messages during the last period.
     */
    public static class ThrottleInfo {
        // The size of the bucket.
        final public long bucketSize;
        // How full the bucket is right after the drain.
        final public long counterValue;
        final public long throttledDuringLastPeriod;
        private ThrottleInfo(long bucketSize, long counterValue, long throttledDuringLastPeriod) {
            this.bucketSize = bucketSize;
            this.counterValue = counterValue;
            this.throttledDuringLastPeriod = throttledDuringLastPeriod;
        }
    }

    /**
     * onTickCallback may be null, in which case no callback runs.
     */
    public ThrottledLogFilter(long bucketSize, long drainRateMs, int drainAmount, OnTickCallback onTickCallback) {
        mBucketSize = bucketSize;
        mDrainRateMs = drainRateMs;
        mDrainAmount = drainAmount;
        mOnTickCallback = onTickCallback;
        // The rate is drainAmount messages per drainRateMs, for example 2 per 1000 ms, with up to
        // bucketSize passing in one burst.
        LogFilterScheduler.scheduleAtFixedRate(mDrainTask, mDrainRateMs, TimeUnit.MILLISECONDS);
    }

    public ThrottledLogFilter(long bucketSize, long drainRateMs, int drainAmount) {
        this(bucketSize, drainRateMs, drainAmount, null);
    }

    /**
     * The bucket is full once the counter reaches its size; a size of 0 or less blocks every
     * message.
     */
    private boolean overLimit() {
        return mCounter.get() >= mBucketSize;
    }

    /**
     * The throttled count is atomic, so concurrent writers and the drain lose no counts.
     */
    @Override
    public boolean canWrite() {
        // The check and the increment are separate steps, so concurrent callers can push the
        // counter past the bucket size.
        if (overLimit()) {
            mThrottledCount.incrementAndGet();
            return false; // stops immediately here
        } else {
            mCounter.incrementAndGet();
            return true;
        }
    }

    public void setOnTickCallback(OnTickCallback callback) {
      mOnTickCallback = callback;
    }

    @Override
    public String getSpecialMessage() {
        // For example, "THROTTLED: 7 messages skipped in last 1000 ms".
        return mNumThrottledDuringLastPeriod > 0
                ? String.format("THROTTLED: %d messages skipped in last %d ms", mNumThrottledDuringLastPeriod, mDrainRateMs)
                : "logging under throttle watch";
    }
}
