package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.queuerequest;

import amazon.speech.simclient.common.queue.QueueRequest;
import amazon.speech.simclient.context.ContextClient;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.BaseQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.CsmClientsCallbacksImpl;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;

/**
 * An implementation that allows an {@link amazon.speech.simclient.context.ContextClient#removeDeviceContext} invocation
 * to be added to a request queue. A request queue is used to control the flow of messages
 * to the CSM client library to ensure no message are sent when the ThingService might
 * be busy (secure lock state for example).
 */
public class RemoveDeviceContextQueueRequest extends BaseQueueRequest<ContextClient> {
    private static final NiceLogger LOGGER = Logger.forClass(RemoveDeviceContextQueueRequest.class);
    @Nonnull
    private final String namespace;
    @Nonnull
    private final String name;

    /**
     * Only stores the arguments. The client is not called until the queue runs execute.
     */
    public RemoveDeviceContextQueueRequest(@Nonnull final ContextClient contextClient, @Nonnull final String namespace, @Nonnull final String name) {
        super(contextClient);
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * Called by the queue for each run. The run's metadata goes to the callback together with this
     * request, so the outcome is reported against this request and this run.
     */
    @Override
    protected void execute(@Nonnull final QueueRequest.InvocationMetadata invocationMetadata) {
        LOGGER.i("Attempting to remove device context for namespace: [%s], name: [%s].", namespace, name);
        // The result arrives through the callback rather than as a return value; execute returns
        // once the call is issued.
        csmClient().removeDeviceContext(
                namespace,
                name,
                new CsmClientsCallbacksImpl(this, invocationMetadata));
    }
}
