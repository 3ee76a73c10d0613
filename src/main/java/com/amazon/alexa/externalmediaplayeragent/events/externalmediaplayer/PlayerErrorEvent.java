/*
 * Reports a player failure as event PlayerError in namespace ExternalMediaPlayer. It pairs the
 * player's id, skill token and playback session with an Error value. PlayerEventFactory builds it
 * with the builder, so field order does not matter to that caller.
 */
package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.Accessors;

/**
 * Event for tracking player error
 */
@Value
@Builder
@Accessors(fluent = true)
public class PlayerErrorEvent implements Event {

    private static final String NAME = "PlayerError";
    private static final String NAMESPACE = "ExternalMediaPlayer";

    /**
     * The error's fields (errorName, code, fatal, description) are written at the top level of the
     * JSON next to playerId, not nested under an error key.
     */
    @JsonUnwrapped
    Error error;

    @JsonProperty("playerId")
    String playerId;

    @JsonProperty("skillToken")
    String skillToken;

    @JsonProperty("playbackSessionId")
    String playbackSessionId;

    /**
     * Immutable, with one constructor taking errorName, code, fatal and description in that order.
     */
    @Value
    @Accessors(fluent = true)
    public static class Error {
        @JsonProperty("errorName")
        String errorName;
        @JsonProperty("code")
        long code;
        @JsonProperty("fatal")
        boolean fatal;
        @JsonProperty("description")
        String description;
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return NAMESPACE;
    }

}
