package com.amazon.alexa.externalmediaplayeragent.directives.providers.favoritescontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Defines the FavoritesController.Unfavorite directive's properties. */
public class UnfavoriteDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.FavoritesController";

    /** The name of the directive. */
    public static final String NAME = "Unfavorite";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public UnfavoriteDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // This class shares NAMESPACE with the Favorite provider, so only NAME tells the two
        // apart. Jackson rejects a payload missing playerId. The injected directive and playerId
        // are passed to the superclass with no checks here.
        super(directive, playerId);
    }
}
