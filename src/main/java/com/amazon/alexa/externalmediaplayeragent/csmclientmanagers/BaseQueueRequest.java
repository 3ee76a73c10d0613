package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers;

import amazon.speech.simclient.common.BaseClient;
import amazon.speech.simclient.common.queue.QueueRequest;
import amazon.speech.simclient.common.queue.delay.Delay;
import amazon.speech.simclient.common.queue.delay.DelayFactory;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base queue request class for all queued CSM operations.
 */
public abstract class BaseQueueRequest<T extends BaseClient> extends QueueRequest {

    /**
     * Maximum number of attempts for CSM client operations.
     */
    public static final int CSM_CLIENT_MAX_TRIES_CONFIG = 4;

    private static final NiceLogger LOGGER = Logger.forClass(BaseQueueRequest.class);

    @Nonnull
    private final T csmClient;

    @Nullable
    private final QueueRequestStatusListener queueRequestStatusListener;

    /**
     * Default delay between timeouts.
     */
    private static final Delay TIMEOUT_DELAY = DelayFactory.fixed(TimeUnit.SECONDS.toMillis(10));

    /**
     * Default retry delay.
     */
    private static final Delay RETRY_DELAY =
            DelayFactory.exponentialWithMaxDelay(TimeUnit.SECONDS.toMillis(2),
                                                 TimeUnit.SECONDS.toMillis(16));

    /**
     * Generic constructor for the queue request.
     * @param csmClient Required instance of CSM client.
     */
    public BaseQueueRequest(@Nonnull T csmClient) {
        this(csmClient, null);
    }

    /**
     * Generic constructor for the queue request.
     * @param csmClient Required instance of CSM client.
     * @param queueRequestStatusListener Optional status listener.
     */
    public BaseQueueRequest(@Nonnull T csmClient,
                            @Nullable QueueRequestStatusListener queueRequestStatusListener) {
        // Shared by all requests. Each attempt times out after a fixed 10 s. Retry delays grow
        // exponentially from 2 s and are capped at 16 s.
        super(TIMEOUT_DELAY, RETRY_DELAY);

        this.csmClient = csmClient;
        this.queueRequestStatusListener = queueRequestStatusListener;
    }

    @Nonnull
    protected T csmClient() {
        return csmClient;
    }

    /**
     * Decides each attempt: give up, wait for the connection, or run execute().
     */
    @Override
    public void onInvoke(QueueRequest.InvocationMetadata invocationMetadata) {
        // Checked before the connection state. An invocation whose retry number has reached 4
        // fails, even while still disconnected.
        if (invocationMetadata.retryNumber() >= CSM_CLIENT_MAX_TRIES_CONFIG) {
            // Max tries reached, stop request
            LOGGER.i("%s: Max tries reached. Failed to complete request. Request (%d)."
                        + " Retry number (%d).",
                    getClass().getSimpleName(),
                    invocationMetadata.queueRequestId(),
                    invocationMetadata.retryNumber());
            onFinished(false);
        } else if (!csmClient.isRealServiceConnected()) {
            LOGGER.w(
                    "%s: Not connected to CSM service, will retry. Request (%d). Retry number (%d).",
                    getClass().getSimpleName(),
                    invocationMetadata.queueRequestId(),
                    invocationMetadata.retryNumber());
            // Waiting for the connection uses up a retry, so a service that never connects ends in
            // onFinished(false).
            retryWithDelay(invocationMetadata);
        } else {
            LOGGER.i("%s: Executing request (%d). Retry number (%d).",
                    getClass().getSimpleName(),
                    invocationMetadata.queueRequestId(),
                    invocationMetadata.retryNumber());
            execute(invocationMetadata);
        }
    }

    @Override
    protected void onTimeout(QueueRequest.InvocationMetadata metadata) {
        // The base timeout handling runs first. The retry then goes back through onInvoke, so
        // timeouts count toward the limit.
        super.onTimeout(metadata);
        retryWithDelay(metadata);
    }

    /**
     * The task that will be executed on each invocation of {@link #onInvoke}. In most cases you will
     * call {@link BaseQueueRequest#onFinished} inside this task.
     *
     * @param invocationMetadata The metadata for this invocation.
     */
    protected abstract void execute(@Nonnull QueueRequest.InvocationMetadata invocationMetadata);

    /**
     * The listener is notified before the queue is told the request is done. In this class, false
     * is passed only when the try limit is reached.
     */
    void onFinished(boolean success) {
        if (queueRequestStatusListener != null) {
            queueRequestStatusListener.onFinished(success);
        }

        onFinished();
    }

    /**
     * Interface to callback when the request finished either successfully or not
     */
    public interface QueueRequestStatusListener {
        void onFinished(boolean success);
    }
}
