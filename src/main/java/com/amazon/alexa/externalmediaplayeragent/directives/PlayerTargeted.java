package com.amazon.alexa.externalmediaplayeragent.directives;

import javax.annotation.Nonnull;

/**
 * Denotes that the implementor directive should be targeted at a specific player.
 */
public interface PlayerTargeted {
    /**
     * The target {@link com.amazon.alexa.externalmediaplayeragent.players.Player}.
     *
     * @return The identifier
     */
    @Nonnull
    String playerId();
}
