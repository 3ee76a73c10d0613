package com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.experimental.Accessors;

/** Defines the PlaybackController.Play directive's properties. */
@EqualsAndHashCode(callSuper = true)
public class PlayDirectiveProvider extends PlayerTargetedDirectiveProvider {

    /** A namespace associated with the directive. */
    public static final String NAMESPACE = "Alexa.PlaybackController";

    /** The name of the directive. */
    public static final String NAME = "Play";

    /** Optional name for the content. */
    @Getter
    @Accessors(fluent = true)
    @Nullable private final String aliasName;

    /**
     * A constructor for the directive.
     *
     * @param directive The external directive to handle.
     * @param playerId The player identifier.
     * @param aliasName The name of the content.
     */
    @JsonCreator
    public PlayDirectiveProvider(
            @JacksonInject Directive directive,
            @JsonProperty(required = true, value = "playerId") String playerId,
            @JsonProperty("aliasName") String aliasName) {
        // As with the other providers, Jackson injects the directive and rejects a payload that
        // lacks playerId. Any explicit null value is still passed to the superclass.
        super(directive, playerId);
        // aliasName is optional. When the payload omits it, the field stays null and gets no
        // default. The field is part of equals and hashCode, so two Play providers with different
        // aliases are unequal.
        this.aliasName = aliasName;
    }
}
