package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events;

import amazon.speech.simclient.common.queue.RequestQueue;
import amazon.speech.simclient.event.EventClient;
import amazon.speech.simclient.event.EventMetadata;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.BaseQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.queuerequest.SendEventsQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.utils.JsonProcessor;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.whacompat.events.WHAWrappingEvent;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class provides functionality for sending {@link Event} over CSM.
 */
@Singleton
public class EventsManager {
    /**
     * This URI is placed in the metadata only for WHAWrappingEvent instances. Other events carry
     * no URI.
     */
    private static final String WHA_URI_WITHOUT_ENVELOPE = "/cluster/events";
    private static final NiceLogger LOGGER = Logger.forClass(EventsManager.class);
    @Nonnull
    private final EventClient eventClient;
    @Nonnull
    private final RequestQueue requestQueue;
    @Nonnull
    private final JsonProcessor jsonProcessor;

    @Inject
    public EventsManager(
            @Nonnull final EventClient eventClient,
            @Nonnull final RequestQueue requestQueue,
            @Nonnull final JsonProcessor jsonProcessor) {
        this.eventClient = eventClient;
        this.requestQueue = requestQueue;
        this.jsonProcessor = jsonProcessor;
    }

    /**
     * Sends {@link Event} to the voice assistant service if the connectivity is available.
     * If the connectivity not available, the request is queued and delivered when connectivity is restored
     * @param event model of event to send to the voice assistant service
     */
    public void sendEvent(@Nonnull final Event event) {
        // Delegates with a null listener, so the caller learns nothing about whether the send
        // succeeded.
        sendEvent(event, null);
    }

    /**
     * Sends {@link Event} to the voice assistant service if the connectivity is available.
     * If the connectivity not available, the request is queued and delivered when connectivity is restored.
     * Upon success or error, the status listener is notified.
     *
     * @param event model of event to send to the voice assistant service
     * @param statusListener listener notified upon issuing the request
     */
    public void sendEvent(@Nonnull final Event event, @Nullable final BaseQueueRequest.QueueRequestStatusListener statusListener) {
        // Serialized at call time into a string, so changing the event object afterwards does not
        // change what was queued.
        final String payload = jsonProcessor.serializeQuietly(event);
        final EventMetadata eventMetadata;
        // The instanceof check picks the metadata form. Any subclass of WHAWrappingEvent also
        // takes the else branch.
        if (!(event instanceof WHAWrappingEvent)) {
            // Plain events carry only namespace and name, with no URI.
            eventMetadata = new EventMetadata(event.namespace(), event.name());
        } else {
            /*
            * Just wrapping acknowledge events for WHA compatibility are marked with needEnvelope and prepend the endpoint to the uri
            * */
            eventMetadata = new EventMetadata(event.namespace(), event.name(), true, WHA_URI_WITHOUT_ENVELOPE, true);
        }
        // The payload is redacted before logging; namespace and name are logged as they are.
        LOGGER.i("Sending event: namespace: [%s], name: [%s], payload: [%s]", event.namespace(), event.name(), LogUtil.redact(payload));
        // statusListener may be null and is passed to the request as it is. The send itself
        // happens later, when the queue runs the request.
        requestQueue.enqueue(new SendEventsQueueRequest(eventClient, eventMetadata, payload, statusListener));
    }
}
