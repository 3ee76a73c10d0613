/*
 * Wraps one release-content-focus call as a queue item. FocusManager.releaseAudioContentFocus
 * enqueues it. When execute runs, it calls releaseFocus on the client held by the base class with
 * the stored namespace, and it passes a CsmClientsCallbacksImpl built from this request and the
 * invocation metadata to receive the outcome.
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
 * Represents a callable queue request to take care of releasing content focus
 */
public class ReleaseContentFocusQueueRequest extends BaseQueueRequest<ExplicitFocusClient> {

    private static final NiceLogger LOGGER = Logger.forClass(ReleaseContentFocusQueueRequest.class);
    @Nonnull
    private final String namespace;

    /**
     * The client is passed up to BaseQueueRequest. Only the namespace is kept in this class, and
     * it reaches the release call unchanged.
     */
    public ReleaseContentFocusQueueRequest(@Nonnull ExplicitFocusClient client,
                                           @Nonnull String namespace) {
        super(client);
        this.namespace = namespace;
    }

    @Override
    protected void execute(@Nonnull QueueRequest.InvocationMetadata metadata) {
        // A fresh callbacks object is made for each execution, so the metadata it carries always
        // matches the current run.
        LOGGER.i("Attempting to release content focus.");
        // 2 selects the content focus channel
        csmClient().releaseFocus(namespace, 2, new CsmClientsCallbacksImpl(this, metadata));
    }

}
