/*
 * Reports a change in player state as event PlayerEvent in namespace ExternalMediaPlayer. The
 * specific change goes in eventName.
 */
package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Value;
import lombok.experimental.Accessors;

/**
 * Event for tracking player state change
 */
@Value
@Accessors(fluent = true)
public class PlayerEvent implements Event {

    private static final String NAME = "PlayerEvent";
    private static final String NAMESPACE = "ExternalMediaPlayer";

    /**
     * PlayerEventFactory calls the all-args constructor positionally as (eventName, playerId,
     * skillToken, playbackSessionId), so reordering these fields silently swaps its arguments.
     */
    @JsonProperty("eventName")
    String eventName;

    @JsonProperty("playerId")
    String playerId;

    @JsonProperty("skillToken")
    String skillToken;

    @JsonProperty("playbackSessionId")
    String playbackSessionId;

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return NAMESPACE;
    }

}
