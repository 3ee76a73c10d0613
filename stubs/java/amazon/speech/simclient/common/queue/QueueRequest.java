/* Stand-in for the voice service's client library: one unit of work run by a RequestQueue. */
package amazon.speech.simclient.common.queue;

import amazon.speech.simclient.common.queue.delay.Delay;

import android.util.Log;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A request run by a {@link RequestQueue}, one at a time with the queue's other requests.
 * <p>
 * The queue calls {@link #onInvoke} on its handler's thread with retry number 0. The request then
 * ends each invocation in one of two ways: {@link #onFinished()} (done, the queue moves on to the
 * next request) or {@link #retryWithDelay} (invoke again with the next retry number once the retry
 * delay has passed). If a timeout delay is set and the invocation ends neither way in time,
 * {@link #onTimeout} is called; by default it only logs, subclasses decide whether to retry.
 * Calls that refer to an invocation that is no longer the current one (for example a late answer
 * to an invocation that already timed out and was retried) are ignored.
 */
public abstract class QueueRequest {
    private static final String TAG = "QueueRequest";

    @Nullable
    private final Delay timeoutDelay;
    @Nullable
    private final Delay retryDelay;

    // Set once when enqueued; the state below is guarded by the queue's monitor.
    @Nullable
    private volatile RequestQueue queue;
    private long queueRequestId;
    @Nullable
    private InvocationMetadata currentInvocation;
    @Nullable
    private Runnable pendingTimeout;
    @Nullable
    private Runnable pendingRetry;
    private boolean finished;

    /**
     * A request without timeout that retries immediately.
     */
    protected QueueRequest() {
        this(null, null);
    }

    /**
     * @param timeoutDelay how long each invocation may take before {@link #onTimeout} is called,
     *                     by retry number; null for no timeout
     * @param retryDelay how long {@link #retryWithDelay} waits before the next invocation, by the
     *                   retry number of the invocation being retried; null for no wait
     */
    protected QueueRequest(@Nullable Delay timeoutDelay, @Nullable Delay retryDelay) {
        this.timeoutDelay = timeoutDelay;
        this.retryDelay = retryDelay;
    }

    /**
     * Runs one invocation of the request, on the queue's handler thread.
     */
    protected abstract void onInvoke(InvocationMetadata invocationMetadata);

    /**
     * Called when an invocation has been running longer than the timeout delay. Only logs.
     */
    protected void onTimeout(InvocationMetadata invocationMetadata) {
        Log.w(TAG, getClass().getSimpleName() + ": invocation " + invocationMetadata + " timed out.");
    }

    /**
     * Ends the given invocation and invokes the request again, with the next retry number, after
     * the retry delay.
     */
    public void retryWithDelay(@Nonnull InvocationMetadata invocationMetadata) {
        final RequestQueue q = queue;
        if (q == null) {
            Log.w(TAG, getClass().getSimpleName() + ": retry of a request that was never enqueued ignored.");
            return;
        }
        synchronized (q) {
            if (finished || !invocationMetadata.equals(currentInvocation)) {
                Log.d(TAG, getClass().getSimpleName() + ": stale retry of " + invocationMetadata + " ignored.");
                return;
            }
            cancelPending(q);
            currentInvocation = null;
            final int nextRetryNumber = invocationMetadata.retryNumber() + 1;
            final long delay = retryDelay == null ? 0 : retryDelay.getDelayMillis(invocationMetadata.retryNumber());
            pendingRetry = new Runnable() {
                @Override
                public void run() {
                    invoke(nextRetryNumber);
                }
            };
            q.handler().postDelayed(pendingRetry, delay);
        }
    }

    /**
     * Marks the request done; the queue then runs its next request. Later calls are ignored.
     */
    public void onFinished() {
        final RequestQueue q = queue;
        if (q == null) {
            Log.w(TAG, getClass().getSimpleName() + ": finish of a request that was never enqueued ignored.");
            return;
        }
        synchronized (q) {
            if (finished) {
                return;
            }
            finished = true;
            cancelPending(q);
            currentInvocation = null;
        }
        q.onRequestFinished(this);
    }

    /**
     * Called by the queue, holding its monitor, when the request is enqueued.
     */
    void attach(@Nonnull RequestQueue requestQueue, long id) {
        if (queue != null) {
            throw new IllegalStateException("A queue request can be enqueued only once.");
        }
        queue = requestQueue;
        queueRequestId = id;
    }

    /**
     * Starts one invocation, on the queue's handler thread.
     */
    void invoke(int retryNumber) {
        final RequestQueue q = queue;
        final InvocationMetadata metadata;
        synchronized (q) {
            pendingRetry = null;
            if (finished) {
                // Finished before the queue reached it: let the queue move on.
                q.onRequestFinished(this);
                return;
            }
            metadata = new InvocationMetadata(queueRequestId, retryNumber);
            currentInvocation = metadata;
            if (timeoutDelay != null) {
                pendingTimeout = new Runnable() {
                    @Override
                    public void run() {
                        timeoutFired(metadata);
                    }
                };
                q.handler().postDelayed(pendingTimeout, timeoutDelay.getDelayMillis(retryNumber));
            }
        }
        onInvoke(metadata);
    }

    private void timeoutFired(InvocationMetadata metadata) {
        final RequestQueue q = queue;
        synchronized (q) {
            if (finished || !metadata.equals(currentInvocation)) {
                return;
            }
            pendingTimeout = null;
        }
        onTimeout(metadata);
    }

    private void cancelPending(RequestQueue q) {
        if (pendingTimeout != null) {
            q.handler().removeCallbacks(pendingTimeout);
            pendingTimeout = null;
        }
        if (pendingRetry != null) {
            q.handler().removeCallbacks(pendingRetry);
            pendingRetry = null;
        }
    }

    /**
     * Identifies one invocation of a request: the id the queue gave the request and the retry
     * number (0 for the first invocation).
     */
    public static final class InvocationMetadata {
        private final long queueRequestId;
        private final int retryNumber;

        public InvocationMetadata(long queueRequestId, int retryNumber) {
            this.queueRequestId = queueRequestId;
            this.retryNumber = retryNumber;
        }

        public long queueRequestId() {
            return queueRequestId;
        }

        public int retryNumber() {
            return retryNumber;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof InvocationMetadata)) {
                return false;
            }
            InvocationMetadata other = (InvocationMetadata) o;
            return queueRequestId == other.queueRequestId && retryNumber == other.retryNumber;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(queueRequestId) * 31 + retryNumber;
        }

        @Override
        public String toString() {
            return "(request " + queueRequestId + ", retry " + retryNumber + ")";
        }
    }
}
