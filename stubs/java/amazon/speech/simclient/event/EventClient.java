/* Stand-in for the voice service's client library: the client that sends events to the voice service. */
package amazon.speech.simclient.event;

import amazon.speech.simclient.common.BaseClient;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Sends events to the voice service. This stand-in prints each event as
 * {@code [EventClient] sendEvent <namespace>.<name> <payload>} (plus {@code uri=...} when the
 * metadata has one), records it for {@link #sentEvents()} and answers with a success result,
 * synchronously. While the service is not connected it records nothing and answers with a
 * retryable failure.
 */
public class EventClient extends BaseClient {
    private static final List<SentEvent> SENT_EVENTS = new ArrayList<>();

    public EventClient(@Nonnull Context context) {
    }

    /**
     * Sends an event.
     *
     * @param metadata namespace, name and optional URI of the event
     * @param payload the event payload as JSON text
     * @param callback receives the outcome
     */
    public void sendEvent(@Nonnull EventMetadata metadata,
                          @Nullable String payload,
                          @Nonnull EventStatusCallback callback) {
        if (!isRealServiceConnected()) {
            report("[EventClient] sendEvent " + metadata.getNamespace() + "." + metadata.getName()
                    + " not connected");
            callback.onResult(new EventResult(true));
            return;
        }
        report("[EventClient] sendEvent " + metadata.getNamespace() + "." + metadata.getName() + " " + payload
                + (metadata.getUri() == null ? "" : " uri=" + metadata.getUri()));
        synchronized (SENT_EVENTS) {
            SENT_EVENTS.add(new SentEvent(metadata, payload));
        }
        callback.onResult(new EventResult(false));
    }

    /**
     * @return a copy of the events sent so far, oldest first
     */
    @Nonnull
    public static List<SentEvent> sentEvents() {
        synchronized (SENT_EVENTS) {
            return new ArrayList<>(SENT_EVENTS);
        }
    }

    /**
     * Forgets the events sent so far.
     */
    public static void clear() {
        synchronized (SENT_EVENTS) {
            SENT_EVENTS.clear();
        }
    }

    /**
     * One event as the service received it.
     */
    public static final class SentEvent {
        @Nonnull
        private final EventMetadata metadata;
        @Nullable
        private final String payload;

        SentEvent(@Nonnull EventMetadata metadata, @Nullable String payload) {
            this.metadata = metadata;
            this.payload = payload;
        }

        @Nonnull
        public EventMetadata getMetadata() {
            return metadata;
        }

        @Nonnull
        public String getNamespace() {
            return metadata.getNamespace();
        }

        @Nonnull
        public String getName() {
            return metadata.getName();
        }

        /**
         * @return the payload JSON text
         */
        @Nullable
        public String getPayload() {
            return payload;
        }

        @Override
        public String toString() {
            return metadata + " " + payload;
        }
    }
}
