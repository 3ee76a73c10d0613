/*
 * Represents the Logout directive, whose only payload key is "playerId". The private Jackson
 * creator hands that key and the injected Directive to the player-targeted superclass and adds no
 * state of its own.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.providers.externalmediaplayer;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Logout Directive Provider
 */
public final class LogoutDirectiveProvider extends PlayerTargetedDirectiveProvider {
    public static final String NAME = "Logout";
    public static final String NAMESPACE = "ExternalMediaPlayer";

    /**
     * @param directive      directive
     * @param playerId       playerId
     */
    @JsonCreator
    private LogoutDirectiveProvider(
            @JacksonInject final Directive directive,
            @JsonProperty(required = true, value = "playerId") final String playerId) {
        super(directive, playerId);
    }
}
