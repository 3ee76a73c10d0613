package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.queuerequest;

import amazon.speech.simclient.common.queue.QueueRequest;
import amazon.speech.simclient.context.ContextClient;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.BaseQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.CsmClientsCallbacksImpl;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;

/**
 * An implementation that allows an {@link amazon.speech.simclient.context.ContextClient#addDeviceContext}
 * invocation to be added to a request queue. A request queue is used to control the flow of messages
 * to the CSM client library to ensure no message are sent when the ThingService might
 * be busy (secure lock state for example).
 */
public class UpdateDeviceContextQueueRequest extends BaseQueueRequest<ContextClient> {
    private static final NiceLogger LOGGER = Logger.forClass(UpdateDeviceContextQueueRequest.class);
    @Nonnull
    private final String namespace;
    @Nonnull
    private final String name;
    @Nonnull
    private final String payload;

    /**
     * The payload is stored as given and sent unchanged on every execution of this request.
     */
    public UpdateDeviceContextQueueRequest(
            @Nonnull final ContextClient contextClient,
            @Nonnull final String namespace,
            @Nonnull final String name,
            @Nonnull final String payload) {
        super(contextClient);
        this.namespace = namespace;
        this.name = name;
        this.payload = payload;
    }

    @Override
    protected void execute(@Nonnull final QueueRequest.InvocationMetadata invocationMetadata) {
        // Only identifiers are logged here. The payload stays out of this line, unlike the
        // redacted copy logged at enqueue time.
        LOGGER.i("Attempting to update device context for namespace: [%s], name: [%s].", namespace, name);
        // The boolean is always true for every update, so callers of DeviceContextManager cannot
        // change it. The callback ties the outcome to this request and the current run.
        csmClient().addDeviceContext(
                namespace,
                name,
                payload,
                true,
                new CsmClientsCallbacksImpl(this, invocationMetadata));
    }
}
