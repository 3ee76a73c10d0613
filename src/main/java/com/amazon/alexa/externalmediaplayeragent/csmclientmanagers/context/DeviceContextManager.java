package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context;

import amazon.speech.simclient.common.queue.RequestQueue;
import amazon.speech.simclient.context.ContextClient;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.queuerequest.RemoveDeviceContextQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.queuerequest.UpdateDeviceContextQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.utils.JsonProcessor;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class provides functionality for sending {@link DeviceContext} over CSM.
 */
@Singleton
public class DeviceContextManager {
    /**
     * One instance serves all callers, and every update and removal goes through the single
     * request queue given here.
     */
    private static final NiceLogger LOGGER = Logger.forClass(DeviceContextManager.class);
    @Nonnull
    private final ContextClient contextClient;
    @Nonnull
    private final RequestQueue requestQueue;
    @Nonnull
    private final JsonProcessor jsonProcessor;

    @Inject
    public DeviceContextManager(
            @Nonnull final ContextClient contextClient,
            @Nonnull final RequestQueue requestQueue,
            @Nonnull final JsonProcessor jsonProcessor) {
        this.contextClient = contextClient;
        this.requestQueue = requestQueue;
        this.jsonProcessor = jsonProcessor;
    }

    /**
     * Update {@link DeviceContext} to the voice assistant service. Can be called multiple times.
     *
     * @param deviceContext model of context to send to the voice assistant service
     */
    public void updateDeviceContext(@Nonnull final DeviceContext deviceContext) {
        // Serialization runs on the caller's thread at call time, so the queued payload reflects
        // the context as it was when this method was called, not when the queue runs the request.
        final String payload = jsonProcessor.serializeQuietly(deviceContext);
        // Only the payload goes through LogUtil.redact; namespace and name are logged as they are.
        LOGGER.i("Add device context for namespace: [%s], name: [%s], payload: [%s]", deviceContext.namespace(), deviceContext.name(), LogUtil.redact(payload));
        // Nothing reaches the client here; the call happens when the queue runs the request, and
        // this method reports no result.
        requestQueue.enqueue(new UpdateDeviceContextQueueRequest(contextClient, deviceContext.namespace(), deviceContext.name(), payload));
    }

    /**
     * Remove {@link DeviceContext} from the voice assistant service.
     *
     * @param namespace of {@link DeviceContext} that needs to be removed
     * @param name of {@link DeviceContext} that needs to be removed
     */
    public void removeDeviceContext(@Nonnull final String namespace, @Nonnull final String name) {
        // Removal is keyed only by namespace and name, so it matches an earlier update made with
        // the same two values.
        LOGGER.i("Removing device context for namespace: [%s], name: [%s] ", namespace, name);
        requestQueue.enqueue(new RemoveDeviceContextQueueRequest(contextClient, namespace, name));
    }
}
