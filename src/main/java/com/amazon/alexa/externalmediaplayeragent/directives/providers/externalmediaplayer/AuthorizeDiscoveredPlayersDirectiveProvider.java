/*
 * Maps an AuthorizeDiscoveredPlayers directive payload into an immutable object through Jackson.
 * The Directive itself is injected, while the JSON "players" array becomes Player objects, each of
 * which may hold Metadata. Checks run during construction, so an instance that exists has
 * non-empty local player ids, and every authorized player carries metadata with a non-empty
 * playerId and skillToken. Lombok generates fluent accessors such as players() and directive().
 */
package com.amazon.alexa.externalmediaplayeragent.directives.providers.externalmediaplayer;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.executor.DirectiveProvider;

import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
public class AuthorizeDiscoveredPlayersDirectiveProvider implements DirectiveProvider {
    public static final String NAME = "AuthorizeDiscoveredPlayers";
    public static final String NAMESPACE = "ExternalMediaPlayer";

    @Getter(
            onMethod = @__({@Override}))
    @Nonnull
    private final Directive directive;

    @Getter
    @Nonnull
    private final Collection<Player> players;

    /**
     * Jackson takes the directive from its injectable values rather than from the JSON, so the
     * ObjectMapper must be given one before reading; a payload without "players" is rejected.
     */
    @JsonCreator
    public AuthorizeDiscoveredPlayersDirectiveProvider(@JacksonInject @Nonnull Directive directive,
            @JsonProperty(value = "players", required = true) @Nonnull Collection<Player> players) {
        this.directive = directive;
        this.players = players;
    }

    @Getter
    @Accessors(fluent = true)
    public static class Player {
        @Nonnull
        private final String localPlayerId;

        private final boolean authorized;

        @Nullable
        private final Metadata metadata;

        @JsonCreator
        public Player(@JsonProperty(value = "localPlayerId", required = true) @Nonnull String localPlayerId,
                @JsonProperty(value = "authorized", required = true) boolean authorized,
                @JsonProperty(value = "metadata") @Nullable Metadata metadata) {
            // An empty id throws here, and Jackson reports it as a failure to read the whole
            // directive.
            if (localPlayerId.isEmpty()) {
                throw new IllegalArgumentException("Value of \"localPlayerId\" must not be empty.");
            }
            this.localPlayerId = localPlayerId;
            // Only authorized players need metadata: authorized=true with no "metadata" key
            // throws, while authorized=false without it leaves metadata() null.
            if (authorized && metadata == null) {
                throw new IllegalArgumentException("Key \"metadata\" is required if \"authorized\" is true.");
            }
            this.authorized = authorized;
            this.metadata = metadata;
        }
    }

    @Getter
    @Accessors(fluent = true)
    public static class Metadata {
        @Nonnull
        private final String playerId;

        @Nonnull
        private final String skillToken;

        @JsonCreator
        public Metadata(@JsonProperty(value = "playerId", required = true) @Nonnull String playerId,
                @JsonProperty(value = "skillToken", required = true) @Nonnull String skillToken) {
            // The required flags only ensure the keys are present; these checks also reject empty
            // strings, e.g. a skillToken of "" throws.
            if (playerId.isEmpty()) {
                throw new IllegalArgumentException("Value of \"playerId\" must not be empty.");
            }
            this.playerId = playerId;
            if (skillToken.isEmpty()) {
                throw new IllegalArgumentException("Value of \"skillToken\" must not be empty.");
            }
            this.skillToken = skillToken;
        }
    }
}
