package com.amazon.alexa.externalmediaplayeragent.whacompat.events;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.amazon.whad.api.ClusterData;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.Accessors;

/**
 * A wrapped event that contains all the event information as well as the wha specific data.
 */
@Value
@Accessors(fluent = true)
@EqualsAndHashCode
@ToString
public class WHAWrappingEvent implements Event {

    private static final String WHA_NAMESPACE = "WholeHomeAudio";
    private static final String WHA_EVENT_NAME = "ClusterEvent";

    private static final String WHA_DISTRIBUTOR_ROLE = "master";
    private static final String WHA_RECEIVER_ROLE = "slave";

    /**
     * The cluster id of this event.
     */
    @JsonProperty
    private final String clusterId;
    /**
     * The cluster type of this event.
     */
    @JsonProperty
    private final String clusterType;
    /**
     * The eventing role, either "master" or "slave".
     */
    @JsonProperty
    private final String eventingRole;
    /**
     * The wrapped event.
     */
    @JsonProperty
    private final WrappedEvent event;

    /**
     * Wrapping constructor.
     *
     * @param clusterData The nonnull cluster data for the device.
     * @param event       The nonnull event to wrap.
     */
    public WHAWrappingEvent(@Nonnull ClusterData clusterData,
                            @Nonnull Event event) {
        this.clusterId = clusterData.clusterId;
        this.clusterType = clusterData.clusterType;
        // The role comes from isSpeakerForCluster, not the isAudioDistributionMaster flag that
        // ClusterManager filters on. True gives "master", false gives "slave".
        this.eventingRole = clusterData.isSpeakerForCluster ? WHA_DISTRIBUTOR_ROLE : WHA_RECEIVER_ROLE;
        // The outer event always reports WholeHomeAudio/ClusterEvent. The wrapped event's own
        // namespace and name move into this header. For example, wrapping an event named X in
        // namespace N yields event.header {N, X} with the original event as payload.
        Header header = new Header(event.namespace(), event.name());
        this.event = new WrappedEvent(header, event);
    }

    @Override
    public String name() {
        return WHA_EVENT_NAME;
    }

    @Override
    public String namespace() {
        return WHA_NAMESPACE;
    }

    /**
     * The header in the wha structure.
     */
    @Value
    @Accessors(fluent = true)
    @VisibleForTesting
    static class Header {
        @JsonProperty
        private final String namespace;
        @JsonProperty
        private final String name;
    }

    /**
     * A wrapped event or payload.
     */
    @Value
    @Accessors(fluent = true)
    @VisibleForTesting
    static class WrappedEvent {
        @JsonProperty
        private final Header header;
        /**
         * Holds the whole original event object, which is serialized with its own Jackson
         * properties.
         */
        @JsonProperty
        private final Event payload;
    }
}
