/*
 * Completion callback for four CSM client operations: adding device context, removing device
 * context, sending an event, and modifying focus. Each instance is bound to one queued request and
 * the metadata of its current invocation. Every callback reduces its result to the isRetryable
 * flag. A retryable result reschedules the same request with its retry delay; any other result
 * finishes the request with onFinished(true), which notifies the request's optional listener.
 */
package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers;

import amazon.speech.simclient.common.queue.QueueRequest;
import amazon.speech.simclient.context.DeviceContextAddCallback;
import amazon.speech.simclient.context.DeviceContextAddResult;
import amazon.speech.simclient.context.DeviceContextRemoveCallback;
import amazon.speech.simclient.context.DeviceContextRemoveResult;
import amazon.speech.simclient.event.EventResult;
import amazon.speech.simclient.event.EventStatusCallback;
import amazon.speech.simclient.focus.FocusModificationCallback;
import amazon.speech.simclient.focus.FocusModificationResult;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;

/**
 * Implementation for various csm clients callbacks.
 */
public class CsmClientsCallbacksImpl implements DeviceContextAddCallback,
                                                DeviceContextRemoveCallback,
                                                EventStatusCallback,
                                                FocusModificationCallback {

    private static final NiceLogger LOGGER = Logger.forClass(CsmClientsCallbacksImpl.class);

    @Nonnull
    private final BaseQueueRequest queueRequest;

    @Nonnull
    private final QueueRequest.InvocationMetadata invocationMetadata;

    /**
     * Constructor for callbacks impl object.
     * @param queueRequest The actual queueRequest instance.
     * @param invocationMetadata Is the metadata related to the queueRequest.
     */
    public CsmClientsCallbacksImpl(@Nonnull BaseQueueRequest queueRequest,
                                   @Nonnull QueueRequest.InvocationMetadata invocationMetadata) {
        // @Nonnull is not enforced at runtime, so nulls are rejected here explicitly with
        // IllegalArgumentException.
        if (queueRequest == null) {
            throw new IllegalArgumentException("queueRequest is null");
        }
        if (invocationMetadata == null) {
            throw new IllegalArgumentException("invocationMetadata is null");
        }
        this.queueRequest = queueRequest;
        this.invocationMetadata = invocationMetadata;
    }

    @Override
    public void onFinished(DeviceContextAddResult result) {
        LOGGER.d("Invoked onFinished for adding device context");
        // Each of the four result types is handled the same way, by passing only its retryable
        // flag to onFinishedImpl.
        onFinishedImpl(result.isRetryable());
    }

    @Override
    public void onFinished(DeviceContextRemoveResult result) {
        LOGGER.d("Invoked onFinished for removing device context");
        onFinishedImpl(result.isRetryable());
    }

    @Override
    public void onFinished(FocusModificationResult result) {
        LOGGER.d("Invoked onFinished for focus modification");
        onFinishedImpl(result.isRetryable());
    }

    @Override
    public void onResult(EventResult result) {
        LOGGER.d("Invoked onResult for sending event");
        onFinishedImpl(result.isRetryable());
    }

    /**
     * Shared outcome logic for all four callbacks, so the retry and finish behaviour is identical
     * across operation types.
     */
    private void onFinishedImpl(boolean isRetryable) {
        if (isRetryable) {
            LOGGER.i("Retrying.");
            // Reschedules the same request using this invocation's metadata. Retries are bounded
            // by BaseQueueRequest.onInvoke: once the retry number reaches
            // CSM_CLIENT_MAX_TRIES_CONFIG (4), it calls onFinished(false) instead of executing
            // again.
            queueRequest.retryWithDelay(invocationMetadata);
        } else {
            LOGGER.i("%s: Finished invoking request (%d) on retry (%d).",
                    queueRequest.getClass().getSimpleName(),
                    invocationMetadata.queueRequestId(),
                    invocationMetadata.retryNumber());
            // Calls BaseQueueRequest's package-private onFinished(boolean), which this class can
            // reach because both are in the same package. It notifies the listener, if one is set,
            // before completing the queue request.
            queueRequest.onFinished(true);
        }
    }
}
