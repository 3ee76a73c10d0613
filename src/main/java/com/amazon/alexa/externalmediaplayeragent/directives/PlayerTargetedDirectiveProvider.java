/*
 * Base value type for directives aimed at one player. It holds the raw Directive and the target
 * player id, with fluent getters directive() and playerId() that satisfy DirectiveProvider and
 * PlayerTargeted, and equality over both fields.
 */
package com.amazon.alexa.externalmediaplayeragent.directives;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.executor.DirectiveProvider;

import javax.annotation.Nonnull;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

@EqualsAndHashCode
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
@Getter
@Accessors(fluent = true)
@RequiredArgsConstructor
public abstract class PlayerTargetedDirectiveProvider implements DirectiveProvider, PlayerTargeted {
    @Nonnull
    private final Directive directive;
    @Nonnull
    private final String playerId;
}
