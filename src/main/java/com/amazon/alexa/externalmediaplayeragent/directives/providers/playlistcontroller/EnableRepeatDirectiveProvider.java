package com.amazon.alexa.externalmediaplayeragent.directives.providers.playlistcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Defines the PlaylistController.EnableRepeat directive's properties. */
public class EnableRepeatDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.PlaylistController";

    /** The name of the directive. */
    public static final String NAME = "EnableRepeat";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public EnableRepeatDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // EnableRepeat and EnableRepeatOne share a namespace, so NAME alone distinguishes them.
        // Only the required playerId comes from the payload. The injected directive and the
        // identifier reach the superclass without checks in this class.
        super(directive, playerId);
    }
}
