package com.amazon.alexa.externalmediaplayeragent.directives.providers.playlistcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Defines the PlaylistController.DisableRepeat directive's properties. */
public class DisableRepeatDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.PlaylistController";

    /** The name of the directive. */
    public static final String NAME = "DisableRepeat";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public DisableRepeatDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // DisableRepeat sends no mode value in its payload. The operation is given by NAME alone,
        // and playerId is the only field read. Jackson fails deserialization when playerId is
        // missing, but passes an explicit null through.
        super(directive, playerId);
    }
}
