package com.amazon.alexa.externalmediaplayeragent.directives.providers.playlistcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Defines the PlaylistController.EnableRepeatOne directive's properties. */
public class EnableRepeatOneDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.PlaylistController";

    /** The name of the directive. */
    public static final String NAME = "EnableRepeatOne";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public EnableRepeatOneDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // EnableRepeatOne differs from EnableRepeat only in its NAME string, since both read the
        // same single playerId property. Jackson rejects a payload without playerId and injects
        // the directive rather than parsing it.
        super(directive, playerId);
    }
}
