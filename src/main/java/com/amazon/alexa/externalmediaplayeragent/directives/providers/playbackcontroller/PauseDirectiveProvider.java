package com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;

/** Defines the PlaybackController.Pause directive's properties. */
@EqualsAndHashCode(callSuper = true)
public class PauseDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.PlaybackController";

    /** The name of the directive. */
    public static final String NAME = "Pause";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public PauseDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // With callSuper = true, equality also depends on the superclass's equals. This class
        // declares no fields of its own, so two Pause providers are equal exactly when their
        // inherited state is. A missing playerId fails deserialization.
        super(directive, playerId);
    }
}
