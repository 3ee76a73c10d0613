package com.amazon.alexa.externalmediaplayeragent.directives.providers.favoritescontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Defines the FavoritesController.Favorite directive's properties. */
public class FavoriteDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.FavoritesController";

    /** The name of the directive. */
    public static final String NAME = "Favorite";

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     */
    @JsonCreator
    public FavoriteDirectiveProvider(
            @JacksonInject Directive directive, @JsonProperty(required = true, value = "playerId") String playerId) {
        // The directive comes from Jackson's injectable values, not from the payload. A payload
        // without playerId fails deserialization, but an explicit JSON null still reaches this
        // call, because required only checks that the property is present.
        super(directive, playerId);
    }
}
