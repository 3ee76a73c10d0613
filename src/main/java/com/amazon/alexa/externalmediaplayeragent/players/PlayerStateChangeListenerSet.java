/*
 * Fans each player change and playback change out to three handlers: the state handler, storage,
 * and the service start-type manager, always in that order. The delegates are injected once and
 * never replaced, and both methods pass their arguments through unchanged.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.ExternalMediaPlayerAgentServiceStartTypeManager;
import com.amazon.alexa.externalmediaplayeragent.state.PlayerStateHandler;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A simple implementation of {@link PlayerStateChangeListener} that wraps other implementations
 * and forwards {@link #onPlaybackStateChanged(Player, PlayerPlaybackState, PlayerPlaybackState) "player state" and
 * "playback state" changes} to all of them.
 */
@Singleton
class PlayerStateChangeListenerSet implements PlayerStateChangeListener {

    @Nonnull
    private final PlayerStateHandler playerStateHandler;
    @Nonnull
    private final PlayerStorage playerStorage;
    @Nonnull
    private final ExternalMediaPlayerAgentServiceStartTypeManager externalMediaPlayerAgentServiceStartTypeManager;

    @Inject
    PlayerStateChangeListenerSet(@Nonnull PlayerStateHandler playerStateHandler,
                                 @Nonnull PlayerStorage playerStorage,
                                 @Nonnull ExternalMediaPlayerAgentServiceStartTypeManager externalMediaPlayerAgentServiceStartTypeManager) {
        this.playerStateHandler = playerStateHandler;
        this.playerStorage = playerStorage;
        this.externalMediaPlayerAgentServiceStartTypeManager = externalMediaPlayerAgentServiceStartTypeManager;
    }

    /**
     * Calls run synchronously in sequence, so an exception from an earlier handler keeps the later
     * ones from hearing about the change.
     */
    @Override
    public void onPlayerChanged(@Nonnull final Player player) {
        playerStateHandler.onPlayerChanged(player);
        playerStorage.onPlayerChanged(player);
        externalMediaPlayerAgentServiceStartTypeManager.onPlayerChanged(player);
    }

    /**
     * Same order as onPlayerChanged; the (new, previous) pair is passed exactly as received, so
     * every handler sees the same two snapshots.
     */
    @Override
    public void onPlaybackStateChanged(@Nonnull final Player player,
                                       @Nonnull final PlayerPlaybackState playerPlaybackState,
                                       @Nonnull final PlayerPlaybackState previousPlayerPlaybackState) {
        playerStateHandler.onPlaybackStateChanged(player, playerPlaybackState, previousPlayerPlaybackState);
        playerStorage.onPlaybackStateChanged(player, playerPlaybackState, previousPlayerPlaybackState);
        externalMediaPlayerAgentServiceStartTypeManager
            .onPlaybackStateChanged(player, playerPlaybackState, previousPlayerPlaybackState);
    }
}
