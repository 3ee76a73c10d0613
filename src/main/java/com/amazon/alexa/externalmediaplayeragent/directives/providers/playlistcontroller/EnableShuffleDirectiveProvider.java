package com.amazon.alexa.externalmediaplayeragent.directives.providers.playlistcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Defines the PlaylistController.EnableShuffle directive's properties. */
public class EnableShuffleDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.PlaylistController";

    /** The name of the directive. */
    public static final String NAME = "EnableShuffle";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public EnableShuffleDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // EnableShuffle carries no payload value besides the target playerId, which Jackson
        // requires to be present. An explicit null still passes. The directive arrives through
        // Jackson injection and is forwarded to the superclass unchanged.
        super(directive, playerId);
    }
}
