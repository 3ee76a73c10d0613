package com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Defines the PlaybackController.Stop directive's properties. */
public class StopDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.PlaybackController";

    /** The name of the directive. */
    public static final String NAME = "Stop";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public StopDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // Stop reads nothing from the payload beyond playerId, and Jackson requires that property.
        // The injected directive and the player identifier are handed to the superclass as
        // received, without any checks in this class.
        super(directive, playerId);
    }
}
