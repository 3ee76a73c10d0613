package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.focus;

import amazon.speech.simclient.common.queue.RequestQueue;
import amazon.speech.simclient.focus.ExplicitFocusClient;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.focus.queuerequest.AcquireContentFocusQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.focus.queuerequest.ClearContentFocusQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.focus.queuerequest.ReleaseContentFocusQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Receives requests related to the audio focus and proxies them to the focus api
 * through a request queue.
 */
@Singleton
public class FocusManager {
    private static final NiceLogger LOGGER = Logger.forClass(FocusManager.class);
    @Nonnull
    private final ExplicitFocusClient focusClient;
    @Nonnull private final RequestQueue requestQueue;

    /**
     * Dagger creates this through FocusManager_Factory. The RequestQueue injected here is the
     * single instance from CSMModule, so focus requests share it with any other class that injects
     * RequestQueue.
     */
    @Inject
    public FocusManager(@Nonnull ExplicitFocusClient focusClient,@Nonnull RequestQueue requestQueue) {
        this.focusClient = focusClient;
        this.requestQueue = requestQueue;
    }

    /**
     * Acquire focus
     *
     * @param namespace constant representing the CSM namespace to use
     */
    public void acquireAudioContentFocus(@Nonnull String namespace) {
        LOGGER.i("Acquiring content focus for namespace: %s", namespace);

        // This method only enqueues; AcquireContentFocusQueueRequest makes the focus call when the
        // queue runs it.
        requestQueue.enqueue(new AcquireContentFocusQueueRequest(focusClient, namespace));
    }

    /**
     * Release focus
     *
     * @param namespace constant representing the CSM namespace to use
     */
    public void releaseAudioContentFocus(@Nonnull String namespace) {
        LOGGER.i("Releasing content focus for namespace: %s", namespace);

        // Release uses the same client and queue as acquire, so both kinds of request go through
        // one queue.
        requestQueue.enqueue(new ReleaseContentFocusQueueRequest(focusClient, namespace));
    }

    /**
     * Clear focus
     *
     * @param namespace constant representing the CSM namespace to use
     */
    public void clearAudioContentFocus(@Nonnull String namespace) {
        LOGGER.i("Clearing content focus for namespace: %s", namespace);

        requestQueue.enqueue(new ClearContentFocusQueueRequest(focusClient, namespace));
    }
}
