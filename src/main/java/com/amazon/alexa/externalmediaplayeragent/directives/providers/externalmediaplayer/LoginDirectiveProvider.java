/*
 * Holds the Login directive payload. Jackson builds it through the private creator, which passes
 * the injected Directive and the "playerId" key to the player-targeted superclass. It keeps the
 * access token, username, refresh interval and forceLogin flag behind Lombok fluent accessors such
 * as accessToken().
 */
package com.amazon.alexa.externalmediaplayeragent.directives.providers.externalmediaplayer;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nonnull;

import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * Login Directive Provider
 */
 @Getter
 @Accessors(fluent = true)
public final class LoginDirectiveProvider extends PlayerTargetedDirectiveProvider {
    public static final String NAME = "Login";
    public static final String NAMESPACE = "ExternalMediaPlayer";

    @Nonnull
    private final String accessToken;
    @Nonnull
    private final String username;
    /**
     * A primitive long can never be null, and the required flag makes Jackson reject a payload
     * that lacks the key instead of quietly using 0.
     */
    private final long tokenRefreshIntervalInMilliseconds;
    private final boolean forceLogin;

    /**
     * Because this constructor is private, instances come only from Jackson deserialization; every
     * key is required, but none is checked for emptiness here.
     */
    @JsonCreator
    private LoginDirectiveProvider(
            @JacksonInject final Directive directive,
            @JsonProperty(required = true, value = "accessToken") @Nonnull final String accessToken,
            @JsonProperty(required = true, value = "username") @Nonnull final String username,
            @JsonProperty(required = true, value = "tokenRefreshIntervalInMilliseconds") final long tokenRefreshIntervalInMilliseconds,
            @JsonProperty(required = true, value = "forceLogin") final boolean forceLogin,
            @JsonProperty(required = true, value = "playerId") @Nonnull final String playerId
    ) {
        super(directive, playerId);
        this.accessToken = accessToken;
        this.username = username;
        this.tokenRefreshIntervalInMilliseconds = tokenRefreshIntervalInMilliseconds;
        this.forceLogin = forceLogin;
    }
}
