/*
 * Describes the ExternalMediaPlayer ReportDiscoveredPlayers event as an immutable value that
 * Jackson serializes. It carries an agent string and a list of players, each with an id, a version
 * string and a validation method. Lombok generates final fields and fluent accessors, and name()
 * and namespace() return fixed constants for the Event interface.
 */
package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import java.util.List;

import lombok.Value;
import lombok.experimental.Accessors;

@Value
@Accessors(fluent = true)
public class ReportDiscoveredPlayersEvent implements Event {

    private static final String NAME      = "ReportDiscoveredPlayers";
    private static final String NAMESPACE = "ExternalMediaPlayer";

    @JsonProperty("agent")
    private String agent;

    @JsonProperty("players")
    private List<Player> players;

    @Value
    @Accessors(fluent = true)
    public static class Player {

        @JsonProperty("localPlayerId")
        private String localPlayerId;

        @JsonProperty("spiVersion")
        private String spiVersion;

        /**
         * Unwrapped, so the validationMethod and validationData properties land directly in each
         * player's JSON object instead of under a nested key.
         */
        @JsonUnwrapped
        private ValidationMethod validationMethod;
    }

    public interface ValidationMethod {

        @JsonProperty("validationMethod")
        String validationMethod();

        @JsonProperty("validationData")
        List<String> validationData();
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
