/*
 * Wraps one clear-content-focus call as a queue item. FocusManager.clearAudioContentFocus enqueues
 * it. When execute runs, it calls clearFocus on the base class's client with the stored namespace,
 * and it hands a CsmClientsCallbacksImpl made from this request and the invocation metadata to
 * receive the result.
 */
package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.focus.queuerequest;

import amazon.speech.simclient.common.queue.QueueRequest;
import amazon.speech.simclient.focus.ExplicitFocusClient;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.BaseQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.CsmClientsCallbacksImpl;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;

/**
 * Represents a callable queue request to take care of clearing content focus
 */
public class ClearContentFocusQueueRequest extends BaseQueueRequest<ExplicitFocusClient> {

    private static final NiceLogger LOGGER = Logger.forClass(ClearContentFocusQueueRequest.class);
    @Nonnull
    private final String namespace;

    /**
     * The client is passed up to BaseQueueRequest. Only the namespace is kept in this class, and
     * it reaches the clear call unchanged.
     */
    public ClearContentFocusQueueRequest(@Nonnull ExplicitFocusClient client,
                                         @Nonnull String namespace) {
        super(client);
        this.namespace = namespace;
    }

    @Override
    protected void execute(@Nonnull QueueRequest.InvocationMetadata metadata) {
        // The callbacks object is built per execution from this request and the metadata, so its
        // result is tied to this queue entry.
        LOGGER.i("Attempting to clear content focus.");
        // 2 selects the content focus channel
        csmClient().clearFocus(namespace, 2, new CsmClientsCallbacksImpl(this, metadata));
    }

}
