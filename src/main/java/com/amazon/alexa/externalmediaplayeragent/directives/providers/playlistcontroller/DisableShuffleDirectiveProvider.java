package com.amazon.alexa.externalmediaplayeragent.directives.providers.playlistcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Defines the PlaylistController.DisableShuffle directive's properties. */
public class DisableShuffleDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.PlaylistController";

    /** The name of the directive. */
    public static final String NAME = "DisableShuffle";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public DisableShuffleDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // DisableShuffle is identified only by NAME within the shared PlaylistController
        // namespace, and it carries nothing but playerId. The directive is injected by Jackson. A
        // payload lacking playerId is rejected before this call.
        super(directive, playerId);
    }
}
