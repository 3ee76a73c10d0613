/*
 * Mirrors one media session into an immutable PlayerPlaybackState snapshot and pushes every change
 * to a PlayerStateChangeListener as a (new, previous) pair. Each session callback builds a new
 * snapshot by copying the current one and overriding only the field it received. It then hands
 * that snapshot to updatePlayerPlaybackState, which swaps the field and notifies. A ready flag
 * gates the session lifecycle: onSessionReady pulls the full state from the controller once, and
 * onSessionDestroyed resets the snapshot and releases focus and open event pairs only after a
 * ready call. Token and login session events go to the UserAccountManager.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.events.PlayerEventHandler;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.AndroidMediaSessionLogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * An implementation of {@link MediaControllerCompat.Callback} that calls the provided {@link
 * PlayerStateChangeListener#onPlaybackStateChanged(Player, PlayerPlaybackState, PlayerPlaybackState)}
 * and {@link PlayerStateChangeListener#onPlayerChanged(Player)} methods, passing along the {@link
 * Player} and the current {@link PlayerPlaybackState} whenever an update occurs.
 *
 * <p>This class creates a {@link PlayerPlaybackState} that maintains the state of the player.
 * Waiting until {@link #onSessionReady()} is called by the framework to fetch the first PlaybackState
 * (see {@link MediaControllerCompat#getPlaybackState()}) and Metadata (see {@link
 * MediaControllerCompat#getMetadata()}). Before {@link #onSessionReady()} we still take updates via
 * {@link #onPlaybackStateChanged(PlaybackStateCompat)} and {@link #onMetadataChanged(MediaMetadataCompat)}.
 */
class PlayerMediaControllerCallback extends MediaControllerCompat.Callback {

    private static final NiceLogger LOGGER = Logger.forClass(PlayerMediaControllerCallback.class);

    @Nonnull
    private final Player player;
    @Nonnull
    private final PlayerStateChangeListener playerStateChangeListener;
    @Nonnull
    private final PlayerFocusChangeListener playerFocusChangeListener;
    @Nonnull
    private final PlayerEventHandler playerEventHandler;
    @Nonnull
    private final UserAccountManager userAccountManager;
    /**
     * Set by onSessionReady and cleared by onSessionDestroyed through getAndSet, so each
     * transition runs its body at most once per flip; the test constructor lets a caller supply
     * this flag and inspect it.
     */
    @Nonnull
    private final AtomicBoolean ready;
    /**
     * Starts as all defaults (null state and metadata, no repeat, no shuffle) and is only ever
     * replaced as a whole by updatePlayerPlaybackState, never changed in place.
     */
    @Nonnull
    private PlayerPlaybackState playerPlaybackState = new PlayerPlaybackState.Builder().build();

    @VisibleForTesting
    PlayerMediaControllerCallback(@Nonnull Player player,
                                  @Nonnull PlayerStateChangeListener playerStateChangeListener,
                                  @Nonnull PlayerFocusChangeListener playerFocusChangeListener,
                                  @Nonnull PlayerEventHandler playerEventHandler,
                                  @Nonnull UserAccountManager userAccountManager,
                                  @Nonnull AtomicBoolean ready) {
        this.player = player;
        this.playerStateChangeListener = playerStateChangeListener;
        this.playerFocusChangeListener = playerFocusChangeListener;
        this.playerEventHandler = playerEventHandler;
        this.userAccountManager = userAccountManager;
        this.ready = ready;
    }

    PlayerMediaControllerCallback(@Nonnull Player player,
                                  @Nonnull PlayerStateChangeListener playerStateChangeListener,
                                  @Nonnull PlayerFocusChangeListener playerFocusChangeListener,
                                  @Nonnull PlayerEventHandler playerEventHandler,
                                  @Nonnull UserAccountManager userAccountManager) {
        // Starts not ready, so the first onSessionReady performs the fetch.
        this(player, playerStateChangeListener, playerFocusChangeListener, playerEventHandler, userAccountManager,
                new AtomicBoolean(false));
    }

    @Override
    public void onSessionReady() {
        LOGGER.i("Media session ready.");
        // getAndSet returns the old value: false on the first call lets the fetch run, while true
        // on a later call with no destroy in between returns early and sends no onPlayerChanged.
        if (ready.getAndSet(true)) {
            LOGGER.w("Ignoring repeated onSessionReady invocation.");
            return;
        }

        Optional<MediaControllerCompat> mediaControllerCompat = player.weakMediaController();
        if (mediaControllerCompat.isPresent()) {
            LOGGER.d("Manually fetching current state");
            // All four fields are overwritten with the controller's values, so updates received
            // before readiness are replaced, and a null state or metadata returned by the
            // controller is stored as null.
            updatePlayerPlaybackState(
                new PlayerPlaybackState.Builder()
                    .playerPlaybackState(playerPlaybackState)
                    .playbackState(mediaControllerCompat.get().getPlaybackState())
                    .metadata(mediaControllerCompat.get().getMetadata())
                    .shuffleMode(mediaControllerCompat.get().getShuffleMode())
                    .repeatMode(mediaControllerCompat.get().getRepeatMode())
                    .build());
        }
        // Runs even when the controller reference is absent, so listeners hear about readiness
        // without any state update.
        playerStateChangeListener.onPlayerChanged(player);
    }

    @Override
    public void onSessionDestroyed() {
        LOGGER.i("Media session destroyed.");
        // Mirror of the ready check: a destroy with no preceding ready, or a second destroy in a
        // row, is ignored entirely.
        if (!ready.getAndSet(false)) {
            LOGGER.w("Ignoring repeated onSessionDestroyed invocation.");
            return;
        }
        // The state is reset before focus is released, so listeners see the default snapshot, with
        // the last real one as previous, ahead of the focus and event-pair cleanup.
        updatePlayerPlaybackState(new PlayerPlaybackState.Builder().build());
        playerFocusChangeListener.onPlayerReleasedFocus(player);
        playerEventHandler.closeOpenEventPairs(player);
        playerStateChangeListener.onPlayerChanged(player);
    }

    @Override
    public void onSessionEvent(final String event, final Bundle bundle) {
        // deviceName stays null when the bundle is null or lacks the key, and that null is passed
        // on to the account manager.
        String deviceName = null;
        if (bundle != null) {
            deviceName = bundle.getString("deviceName");
        }
        // Any event name other than these three falls through with no action.
        if ("com.amazon.alexa.externalmediaplayer.REQUEST_TOKEN".equals(event)) {
            userAccountManager.requestToken(deviceName);
        } else if ("com.amazon.alexa.externalmediaplayer.LOGGED_IN".equals(event)) {
            userAccountManager.loggedIn(deviceName);
            // Republishes a copy with identical fields, so listeners get a notification after a
            // login change even though no playback field changed; new and previous carry equal
            // values.
            updatePlayerPlaybackState(
                new PlayerPlaybackState.Builder().playerPlaybackState(playerPlaybackState).build());
        } else if ("com.amazon.alexa.externalmediaplayer.LOGGED_OUT".equals(event)) {
            userAccountManager.loggedOut(deviceName);
            updatePlayerPlaybackState(
                new PlayerPlaybackState.Builder().playerPlaybackState(playerPlaybackState).build());
        }
    }

    @Override
    public void onPlaybackStateChanged(final PlaybackStateCompat playbackState) {
        // A null state is logged as "null" and still stored, clearing the previous playback state
        // while metadata and modes are kept.
        final String stateName =
                playbackState == null
                        ? "null"
                        : AndroidMediaSessionLogUtil.playbackStateToString(playbackState.getState());
        LOGGER.i("onPlaybackStateChanged: State name %s, Full state %s", stateName, playbackState);
        updatePlayerPlaybackState(new PlayerPlaybackState.Builder()
                .playerPlaybackState(playerPlaybackState)
                .playbackState(playbackState)
                .build());
    }

    @Override
    public void onMetadataChanged(final MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        updatePlayerPlaybackState(new PlayerPlaybackState.Builder()
                .playerPlaybackState(playerPlaybackState)
                .metadata(metadata)
                .build());
    }

    /**
     * Extras update the Player object directly and never touch the snapshot, so no state listener
     * is notified here.
     */
    @Override
    public void onExtrasChanged(final Bundle extras) {
        super.onExtrasChanged(extras);

        // The SPI version is replaced only when present and different. The cookie below is always
        // overwritten, even with null, as it is when the session clears its extras.
        final String spiVersion = extras == null ? null : extras.getString("com.amazon.alexa.externalmediaplayer.spiVersion");
        if (spiVersion != null && !Objects.equals(spiVersion, player.spiVersion())) {
            player.spiVersion(spiVersion);
        }
        final String playerCookie = extras == null ? null : extras
                .getString("com.amazon.alexa.externalmediaplayer.playerCookie");

        player.playerCookie(playerCookie);
    }

    @Override
    public void onRepeatModeChanged(final int repeatMode) {
        super.onRepeatModeChanged(repeatMode);
        // The mode int is stored as given, with no check against the PlaybackStateCompat
        // constants.
        updatePlayerPlaybackState(new PlayerPlaybackState.Builder()
                .playerPlaybackState(playerPlaybackState)
                .repeatMode(repeatMode)
                .build());
    }

    @Override
    public void onShuffleModeChanged(final int shuffleMode) {
        super.onShuffleModeChanged(shuffleMode);
        // Same pattern as repeat mode: only shuffleMode changes, and the other three fields are
        // copied from the current snapshot.
        updatePlayerPlaybackState(new PlayerPlaybackState.Builder()
                .playerPlaybackState(playerPlaybackState)
                .shuffleMode(shuffleMode)
                .build());
    }

    /**
     * Every call notifies, even when the new snapshot equals the old one; the field is swapped
     * before the listener runs, and the listener receives the new snapshot first and the previous
     * one second.
     */
    private void updatePlayerPlaybackState(@Nonnull PlayerPlaybackState playerPlaybackState) {
        final PlayerPlaybackState previousPlayerPlaybackState = this.playerPlaybackState;
        this.playerPlaybackState = playerPlaybackState;
        playerStateChangeListener.onPlaybackStateChanged(player, this.playerPlaybackState,
            previousPlayerPlaybackState);
    }
}
