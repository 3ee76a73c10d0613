package com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Defines the PlaybackController.Rewind directive's properties. */
public class RewindDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.PlaybackController";

    /** The name of the directive. */
    public static final String NAME = "Rewind";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public RewindDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // Rewind carries no parameters beyond the target player. A payload without playerId fails
        // deserialization. The value, including an explicit null, is forwarded to the superclass
        // as received, with no validation in this class.
        super(directive, playerId);
    }
}
