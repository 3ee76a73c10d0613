/*
 * Wraps one acquire-content-focus call as a queue item. FocusManager.acquireAudioContentFocus
 * enqueues it. When execute runs, it asks the client from the base class to acquire focus for the
 * stored namespace, and it reports the outcome through a CsmClientsCallbacksImpl built from this
 * request and the invocation metadata.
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
 * Represents a callable queue request to take care of acquiring content focus
 */
public class AcquireContentFocusQueueRequest extends
  BaseQueueRequest<ExplicitFocusClient> {

    private static final NiceLogger LOGGER = Logger.forClass(AcquireContentFocusQueueRequest.class);
    @Nonnull
    private final String namespace;

    /**
     * The client is passed up to BaseQueueRequest. Only the namespace is kept in this class, and
     * it reaches the focus call unchanged.
     */
    public AcquireContentFocusQueueRequest(@Nonnull ExplicitFocusClient client,
                                           @Nonnull String namespace) {
        super(client);
        this.namespace = namespace;
    }

    @Override
    protected void execute(@Nonnull QueueRequest.InvocationMetadata metadata) {
        // A new callbacks object is created on each execution, so the metadata it holds always
        // belongs to the current invocation of this request.
        LOGGER.i("Attempting to acquire content focus.");
        // 2 selects the content focus channel
        csmClient().acquireFocus(namespace, 2, new CsmClientsCallbacksImpl(this, metadata));

    }

}
