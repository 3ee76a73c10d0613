package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.queuerequest;

import amazon.speech.simclient.common.queue.QueueRequest;
import amazon.speech.simclient.event.EventClient;
import amazon.speech.simclient.event.EventMetadata;

import android.support.annotation.VisibleForTesting;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.BaseQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.CsmClientsCallbacksImpl;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An implementation that allows an {@link EventClient#sendEvent} invocation
 * to be added to a request queue. A request queue is used to control the flow of messages
 * to the CSM client library to ensure no message are sent when the ThingService might
 * be busy (secure lock state for example).
 */
public class SendEventsQueueRequest extends BaseQueueRequest<EventClient> {
    private static final NiceLogger LOGGER = Logger.forClass(SendEventsQueueRequest.class);
    @Nonnull
    private final EventMetadata eventMetadata;
    /**
     * May be null; it is passed to sendEvent as it is, with no check here.
     */
    @Nullable
    private final String payload;

    public SendEventsQueueRequest(
            @Nonnull final EventClient eventClient,
            @Nonnull final EventMetadata eventMetadata,
            @Nullable final String payload,
            @Nullable final BaseQueueRequest.QueueRequestStatusListener statusListener) {
        // The listener goes to the base class and may be null, in which case no status is reported
        // outward.
        super(eventClient, statusListener);
        this.eventMetadata = eventMetadata;
        this.payload = payload;
    }

    @Override
    protected void execute(@Nonnull final QueueRequest.InvocationMetadata invocationMetadata) {
        LOGGER.i("Attempting to send event for namespace [%s], name [%s].", eventMetadata.getNamespace(), eventMetadata.getName());
        // The outcome comes back through the callback tied to this request and the run's metadata;
        // execute returns as soon as the call is issued.
        csmClient().sendEvent(eventMetadata, payload, new CsmClientsCallbacksImpl(this, invocationMetadata));
    }

    /**
     * Get {@link EventMetadata} for the request
     */
    @VisibleForTesting public EventMetadata getEventMetadata() {
        // Returns the stored instance itself, not a copy.
        return eventMetadata;
    }
}
