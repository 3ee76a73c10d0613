package com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Defines the PlaybackController.StartOver directive's properties. */
public class StartOverDirectiveProvider extends PlayerTargetedDirectiveProvider {
    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.PlaybackController";

    /** The name of the directive. */
    public static final String NAME = "StartOver";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public StartOverDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // StartOver reads only the required playerId property. Jackson supplies the directive by
        // injection, not from the JSON body. Any check on playerId itself is left to the
        // superclass constructor.
        super(directive, playerId);
    }
}
