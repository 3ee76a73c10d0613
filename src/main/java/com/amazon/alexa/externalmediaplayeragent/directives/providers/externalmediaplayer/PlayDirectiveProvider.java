/*
 * Carries the Play directive payload read by Jackson. Only "playbackContextToken" and "playerId"
 * are required; the other keys are optional and stay null when absent. playerId goes with the
 * injected Directive to the player-targeted superclass. The nested Navigation enum and
 * PlayRequestor class model the "navigation" and "playRequestor" values. Equality covers the
 * superclass state, every field here and the requestor's type and id.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.providers.externalmediaplayer;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * Play Directive Provider
 */
@EqualsAndHashCode(callSuper = true)
@Getter
@Accessors(fluent = true)
public final class PlayDirectiveProvider extends PlayerTargetedDirectiveProvider {
    public static final String NAME = "Play";
    public static final String NAMESPACE = "ExternalMediaPlayer";

    private final String playbackContextToken;
    /**
     * The boxed Long and Boolean types let a missing "index", "offsetInMilliseconds" or "preload"
     * stay null, so callers can tell an absent key from 0 or false; for example, a payload without
     * "index" gives index() == null rather than 0.
     */
    private final Long index;
    private final Long offsetInMilliseconds;
    private final String skillToken;
    private final String playbackSessionId;
    private final Navigation navigation;
    private final Boolean preload;

    @Nullable
    private final PlayRequestor playRequestor;
    @Nullable
    private final String aliasName;

    /**
     * @param directive             directive
     * @param playbackContextToken  playbackContextToken
     * @param index                 index
     * @param offsetInMilliseconds  offsetInMilliseconds
     * @param playerId              playerId
     * @param skillToken            skillToken
     * @param playbackSessionId     playbackSessionId
     * @param navigation            navigation
     * @param preload               preload
     * @param playRequestor         playRequestor
     * @param aliasName             aliasName
     */
    @JsonCreator
    public PlayDirectiveProvider(
            @JacksonInject final Directive directive,
            @JsonProperty(required = true, value = "playbackContextToken") final String playbackContextToken,
            @JsonProperty("index") final Long index,
            @JsonProperty("offsetInMilliseconds") final Long offsetInMilliseconds,
            @JsonProperty(required = true, value = "playerId") final String playerId,
            @JsonProperty("skillToken") final String skillToken,
            @JsonProperty("playbackSessionId") final String playbackSessionId,
            @JsonProperty("navigation") final Navigation navigation,
            @JsonProperty("preload") final Boolean preload,
            @JsonProperty("playRequestor") final PlayRequestor playRequestor,
            @JsonProperty ("aliasName") final String aliasName) {
        // Only playerId goes to the superclass. Unlike PlayRequestor's fields, no value here is
        // checked for emptiness.
        super(directive, playerId);
        this.playbackContextToken = playbackContextToken;
        this.index = index;
        this.offsetInMilliseconds = offsetInMilliseconds;
        this.skillToken = skillToken;
        this.playbackSessionId = playbackSessionId;
        this.navigation = navigation;
        this.preload = preload;
        this.playRequestor = playRequestor;
        this.aliasName = aliasName;
    }

    /**
     * Navigation behaviour requested by the Play directive
     */
    public enum Navigation {
        /**
         * Jackson matches the "navigation" string to these constant names, so "FOREGROUND" maps to
         * FOREGROUND; by default, any other string makes deserialization fail.
         */
        DEFAULT, NONE, FOREGROUND
    }

    /**
     * Requestor of playback carried by the Play directive
     */

    @Getter
    @Accessors(fluent = true)
    @EqualsAndHashCode
    public static class PlayRequestor {
        @Nonnull
        private final String type;
        @Nonnull
        private final String id;

        @JsonCreator
        public PlayRequestor(@Nonnull @JsonProperty(value = "type", required = true) final String type,
                             @Nonnull @JsonProperty(value = "id", required = true) final String id) {
            if (type.isEmpty()) {
                throw new IllegalArgumentException("Value of \"type\" must not be empty.");
            }
            this.type = type;
            if (id.isEmpty()) {
                throw new IllegalArgumentException("Value of \"id\" must not be empty.");
            }
            this.id = id;
        }
    }
}
