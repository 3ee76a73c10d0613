package com.amazon.alexa.externalmediaplayeragent.players;

import javax.annotation.Nonnull;

/**
 * A listener that will be invoked with updates to the {@link PlayerPlaybackState} whenever
 * a player's state is changed via a MediaControllerCompat.Callback.
 */
public interface PlayerStateChangeListener {
    /**
     * This indicates that there has been an update to {@link PlayerPlaybackState} and provides the
     * updated value, if available, with respect to the associated {@link Player}.
     * @param player The instance of {@link Player} associated with the {@link PlayerPlaybackState}
     * @param playerPlaybackState The {@link PlayerPlaybackState} that the player has changed to.
     * @param previousPlayerPlaybackState The previous value of {@link PlayerPlaybackState}.
     */
    void onPlaybackStateChanged(@Nonnull Player player,
                                @Nonnull PlayerPlaybackState playerPlaybackState,
                                @Nonnull final PlayerPlaybackState previousPlayerPlaybackState);

    /**
     * This indicates that there has been an update to {@link Player} instance itself.
     * @param player The instance of {@link Player} that has changed.
     */
    void onPlayerChanged(@Nonnull Player player);
}
