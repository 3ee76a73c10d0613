/*
 * Carries the player id and skill token of a player whose skill account logged in, and reports
 * itself as event Login in namespace ExternalMediaPlayer. Jackson writes the two fields under the
 * keys playerId and skillToken.
 */
package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Event for tracking skill login accounts
 */
@Data
@Accessors(fluent = true)
public final class LoginEvent implements Event {

    /**
     * Static, so Jackson leaves it out of the JSON body, and name() returns it instead.
     */
    private static final String NAME = "Login";
    private static final String NAMESPACE = "ExternalMediaPlayer";

    @JsonProperty("playerId")
    private final String playerId;

    @JsonProperty("skillToken")
    private final String skillToken;

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return NAMESPACE;
    }
}
