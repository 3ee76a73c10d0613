/*
 * Immutable ExternalMediaPlayer RequestToken event carrying a player id and a skill token. Jackson
 * serializes them as playerId and skillToken, and name() and namespace() return fixed constants
 * for the Event interface.
 */
package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Value;
import lombok.experimental.Accessors;

@Value
@Accessors(fluent = true)
public class RequestTokenEvent implements Event {
    private static final String NAME = "RequestToken";
    private static final String NAMESPACE = "ExternalMediaPlayer";

    @JsonProperty("playerId")
    private String playerId;
    @JsonProperty("skillToken")
    private String skillToken;

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return NAMESPACE;
    }
}
