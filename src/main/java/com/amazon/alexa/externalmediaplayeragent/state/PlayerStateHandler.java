/*
 * Turns playback-state callbacks from a Player into focus changes, device-context reports and a
 * list of player events, which it then sends through the PlayerEventHandler.
 * onPlaybackStateChanged reports context, updates focus, and then builds the event list from four
 * comparisons of new against old state, in this order: playback state, metadata, repeat mode and
 * shuffle mode. The instance holds throttling state that is shared across calls: audioItemId is
 * rewritten by each metadata step and is read by the GetPlayerInfo throttle and dispatch.
 * lastReportedAudioItemId and lastReportedGetPlayerInfoTimeStamp change only when
 * shouldSendGetPlayerInfoEvent returns true.
 */
package com.amazon.alexa.externalmediaplayeragent.state;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.R;
import com.amazon.alexa.externalmediaplayeragent.events.PlayerEventHandler;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.DefaultPlayerEvent;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.Errors;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.GetPlayerInfoEvent;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerFocusChangeListener;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerPlaybackState;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerStateChangeListener;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaFactory;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.PlaybackState;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;
import com.amazon.alexa.externalmediaplayeragent.whacompat.state.ProxyingDeviceContextReporter;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Responds to state changes from {@link Player}s and triggers events on {@link PlayerEventHandler}.
 */
@Singleton
@Accessors(fluent = true, chain = false)
public class PlayerStateHandler implements PlayerStateChangeListener {
    private static final NiceLogger LOGGER = Logger.forClass(PlayerStateHandler.class);
    /**
     * Minimum gap between GetPlayerInfo events for the same audio item. The comparison is strictly
     * greater, so a gap of exactly 5000 ms is still throttled.
     */
    private static final int GPI_INTERVAL_IN_MILLISECONDS = 5000;

    @Nonnull
    private final PlayerEventHandler playerEventHandler;
    @Nonnull
    private final PlayerFocusChangeListener playerFocusChangeListener;
    @Nonnull
    private final IDeviceContextReporter deviceContextReporter;
    @Nonnull
    private final MediaFactory mediaFactory;
    @Nonnull
    private final WHAUtil whaUtil;

    /**
     * Audio item id recorded the last time shouldSendGetPlayerInfoEvent returned true. With the
     * fluent, non-chaining accessors, the setter is a void method named
     * lastReportedAudioItemId(value).
     */
    @Setter
    private String lastReportedAudioItemId;
    /**
     * Media id from the most recent metadata step, overwritten on every call that carries
     * metadata. It is null when the metadata has no media id.
     */
    @Setter
    private String audioItemId;

    /**
     * Starts at 0, so the first interval check always passes because the current time minus 0
     * exceeds 5000.
     */
    @Setter
    private long lastReportedGetPlayerInfoTimeStamp;
    /**
     * Reads the boolean resource once, when the handler is built. Only the setter can change it
     * later.
     */
    @Setter
    private boolean sendSingletonGPI;

    @Inject
    public PlayerStateHandler(
            @Nonnull final PlayerEventHandler playerEventHandler,
            @Nonnull final AlexaFocusManager playerFocusChangeListener,
            @Nonnull final ProxyingDeviceContextReporter deviceContextReporter,
            @Nonnull final MediaFactory mediaFactory,
            @Nonnull final WHAUtil whaUtil,
            @Nonnull Context context) {
        this.playerEventHandler = playerEventHandler;
        this.playerFocusChangeListener = playerFocusChangeListener;
        this.deviceContextReporter = deviceContextReporter;
        this.mediaFactory = mediaFactory;
        this.whaUtil = whaUtil;
        this.sendSingletonGPI = context.getResources().getBoolean(R.bool.send_singleton_getPlayerInfo_event);
    }

    @Override
    public void onPlayerChanged(@Nonnull final Player player) {
        deviceContextReporter.reportDeviceContext(player);
    }

    @Override
    public void onPlaybackStateChanged(
            @Nonnull final Player player, @Nonnull final PlayerPlaybackState newState,
            @Nonnull final PlayerPlaybackState oldState) {
        // Context is reported before focus and events, so listeners see the new state before any
        // event derived from it is sent.
        deviceContextReporter.reportDeviceContext(player);
        manageFocusForState(player, newState.playbackState());
        sendDefaultEventsAndHandlePlaybackSessionLifecycle(player, newState, oldState);
    }

    /**
     * A null state, and every state other than PLAYING or BUFFERING (including ERROR and the
     * skipping states), releases focus.
     */
    private void manageFocusForState(@Nonnull final Player player, @Nullable final PlaybackStateCompat playbackState) {
        if (playbackState == null) {
            playerFocusChangeListener.onPlayerReleasedFocus(player);
            return;
        }
        switch (playbackState.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
                playerFocusChangeListener.onPlayerAcquiredFocus(player);
                break;

            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
            default:
                playerFocusChangeListener.onPlayerReleasedFocus(player);
                break;
        }
    }

    private void sendDefaultEventsAndHandlePlaybackSessionLifecycle(
            @Nonnull final Player player, @Nonnull final PlayerPlaybackState newState,
            @Nonnull final PlayerPlaybackState oldState) {
        final List<DefaultPlayerEvent> playerEvents = new ArrayList<>();
        // Stays null for players whose isSpiVersion0or1() is true, and when the extras hold no
        // session id. The session step then falls back to the id stored on the player.
        String playbackSessionId = null;
        // With no playback state, the metadata step sees a state that never allows GetPlayerInfo.
        int currentPlaybackState = PlaybackStateCompat.STATE_NONE;

        final PlaybackStateCompat playbackState = newState.playbackState();
        final MediaMetadataCompat metadata = newState.metadata();

        if (playbackState != null) {
            currentPlaybackState = playbackState.getState();
            if (!player.isSpiVersion0or1()) {
                // Newer SPI versions carry the playback session id in the extras
                Bundle bundle = playbackState.getExtras();
                if (bundle != null) {
                    playbackSessionId = bundle.getString("com.amazon.alexa.externalmediaplayer.playbackSessionId");
                }
            }
            playerEvents.addAll(
                    getDefaultEventsAndHandlePlaybackSessionLifecycle(player, playbackState, oldState.playbackState(), playbackSessionId));
        }

        // The metadata step runs after the playback step, so a GetPlayerInfo check made in the
        // playback step still sees the previous audioItemId. The throttle can then pass again here
        // if the track changed.
        if (metadata != null) {
            playerEvents.addAll(
                    getDefaultPlayerEventsForMetadataChange(metadata, currentPlaybackState,
                                                            oldState.metadata(), player, playbackSessionId));
        }

        // Repeat and shuffle are compared even when both playback state and metadata are null.
        playerEvents.addAll(
                getDefaultPlayerEventsForRepeatModeChange(newState.repeatMode(), oldState.repeatMode(), player));
        playerEvents.addAll(
                getDefaultPlayerEventsForShuffleModeChange(newState.shuffleMode(), oldState.shuffleMode(), player));

        // Events go out in list order; within each set the order is unspecified. An ERROR state
        // has already been sent directly by the playback step, before any of these.
        for (final DefaultPlayerEvent defaultPlayerEvent : playerEvents) {
            if (defaultPlayerEvent != DefaultPlayerEvent.GetPlayerInfo) {
                playerEventHandler.sendPlayerEvent(player, defaultPlayerEvent);
            } else {
                // Uses audioItemId as it stands after this update's metadata step.
                playerEventHandler.sendGetPlayerInfoEvent(player, audioItemId);
            }
        }
    }

    /**
     * Decides whether a session started or ended, and maps the new state to events. A session
     * counts as new when there is no old state, or when the extras carry an id that differs from
     * the player's stored id. Example: the stored id is "a", the extras hold "b" and the state is
     * PLAYING. Open pairs are closed, the id becomes "b", and the result is
     * [PlaybackSessionStarted, PlaybackStarted], plus GetPlayerInfo if it is allowed.
     */
    @Nonnull
    @VisibleForTesting
    List<DefaultPlayerEvent> getDefaultEventsAndHandlePlaybackSessionLifecycle(@Nonnull final Player player, @Nonnull final PlaybackStateCompat playbackState,
                                                                               @Nullable final PlaybackStateCompat oldPlaybackState, @Nullable String playbackSessionId) {
        final List<DefaultPlayerEvent> playerEvents = new ArrayList<>();

        final String newSessionId;
        if (playbackSessionId != null) {
            newSessionId = playbackSessionId;
        } else { //SPI Version == 0 or 1
            // Without an id in the extras, the player's stored id is reused, which may be null.
            newSessionId = player.playbackSessionId();
        }

        boolean isNewPlaybackSession = oldPlaybackState == null;

        if (playbackSessionId != null && !playbackSessionId.equals(player.playbackSessionId())) {
            LOGGER.i("new playback session [%s] state [%s] ", newSessionId, playbackState.getState());
            // Open event pairs are closed while the player still holds the old id, before the new
            // one replaces it.
            playerEventHandler.closeOpenEventPairs(player);
            player.playbackSessionId(newSessionId);
            isNewPlaybackSession = true;
        }

        // oldPlaybackState is only dereferenced when this is not a new playback session
        if ((isNewPlaybackSession
                || checkMusicProviderSwitch(oldPlaybackState.getState(), playbackState.getState(), playbackSessionId)
                || oldPlaybackState.getState() == PlaybackStateCompat.STATE_NONE
                || (playbackSessionId != null && !playbackSessionId.equals(player.playbackSessionStarted())))
                && playbackState.getState() != PlaybackStateCompat.STATE_NONE) {
            LOGGER.i("playback session [%s] state [%s] started", newSessionId, playbackState.getState());

            // playbackSessionStarted may be null here for SPI 0/1 players; only playbackSessionId
            // gets a generated fallback.
            player.playbackSessionStarted(newSessionId);

            if (Strings.isNullOrEmpty(player.playbackSessionId())) {
                // No session id known yet, generate one
                player.playbackSessionId(UUID.randomUUID().toString());
            }

            deviceContextReporter.reportDeviceContext(player);
            playerEvents.add(DefaultPlayerEvent.PlaybackSessionStarted);
        }

        // A repeated identical state in an existing session produces no events from this block.
        if (isNewPlaybackSession
                || oldPlaybackState.getState() != playbackState.getState()) {

            // Example: PLAYING to PAUSED gives [PlaybackStopped], while PLAYING to
            // SKIPPING_TO_NEXT gives only [PlaybackNext].
            if (!isNewPlaybackSession
                    && oldPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING
                    && playbackState.getState() != PlaybackStateCompat.STATE_SKIPPING_TO_NEXT
                    && playbackState.getState() != PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS
                ) {
                // Previous state was playing and next state is not skipping to next or previous track. This implies
                // that previous song stopped.
                playerEvents.add(DefaultPlayerEvent.PlaybackStopped);
            }

            switch (playbackState.getState()) {
                case PlaybackStateCompat.STATE_NONE:
                    // NONE on a new session emits nothing. Otherwise it ends the session: it
                    // clears the started id, assigns a fresh random id, reports context and emits
                    // PlaybackSessionEnded.
                    if (!isNewPlaybackSession) {
                        LOGGER.i("playback session [%s] ended", newSessionId);

                        player.playbackSessionStarted(null);
                        player.playbackSessionId(UUID.randomUUID().toString());
                        onPlayerChanged(player);

                        playerEvents.add(DefaultPlayerEvent.PlaybackSessionEnded);
                    }
                    break;

                case PlaybackStateCompat.STATE_PLAYING:
                    playerEvents.add(DefaultPlayerEvent.PlaybackStarted);

                    // Returning true here also updates the throttle fields, so a later check in
                    // the same update sees them.
                    if(shouldSendGetPlayerInfoEvent(player, PlaybackStateCompat.STATE_PLAYING)) {
                        playerEvents.add(DefaultPlayerEvent.GetPlayerInfo);
                    }
                    break;

                case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
                    playerEvents.add(DefaultPlayerEvent.PlaybackNext);
                    break;

                case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS:
                    playerEvents.add(DefaultPlayerEvent.PlaybackPrevious);
                    break;

                case PlaybackStateCompat.STATE_REWINDING:
                case PlaybackStateCompat.STATE_FAST_FORWARDING:
                    playerEvents.add(DefaultPlayerEvent.PlayModeChanged);
                    break;

                case PlaybackStateCompat.STATE_ERROR:
                    if (oldPlaybackState == null) {
                        LOGGER.i("Previous state was null, Not sending error event on emp startup.");
                    } else {
                        // Sent immediately rather than added to the list. When the old state is
                        // null, nothing is sent, so an error seen on startup is not reported.
                        playerEventHandler.sendPlayerErrorEvent(player,
                                Errors.PlayerErrors.forErrorCode(playbackState.getErrorCode()));
                    }
                    break;

                default:
                    break;
            }
        }

        return playerEvents;
    }

    /**
     * Returns a set, so PlayModeChanged appears at most once, and a media change and a favorite
     * change can both report context.
     */
    @Nonnull
    @VisibleForTesting
    Set<DefaultPlayerEvent> getDefaultPlayerEventsForMetadataChange(
            @Nonnull final MediaMetadataCompat metadata, @Nonnull int playbackState,
            @Nullable final MediaMetadataCompat oldMetadata, @Nonnull Player player,
            @Nullable String playbackSessionId) {
        final Set<DefaultPlayerEvent> defaultPlayerEvents = new HashSet<>();

        // Overwritten even when the media is unchanged, which keeps the throttle keyed to the
        // latest metadata.
        audioItemId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);

        // Compares the media objects built from new and old metadata; the old metadata may be
        // null.
        if (!Objects.equals(mediaFactory.fromMetadata(metadata), mediaFactory.fromMetadata(oldMetadata))) {
            deviceContextReporter.reportDeviceContext(player);
            // Field will be true if metadata represents a new track; a missing field is also treated as a
            // track change.
            final String isTrackChanged = metadata.getString("com.amazon.alexa.externalmediaplayer.metadata.TRACK_CHANGED");

            // Boolean.valueOf is case-insensitive, and any text other than "true" counts as false.
            // Context is still reported, and GetPlayerInfo is still possible, even without
            // TrackChanged.
            if (isTrackChanged == null || Boolean.valueOf(isTrackChanged)) {
                LOGGER.d("playerId [%s] trackChanged [%s] playbackSessionId [%s]", player.playerId(), isTrackChanged, playbackSessionId);
                defaultPlayerEvents.add(DefaultPlayerEvent.TrackChanged);
            }
            
            // Send getPlayerInfo event to refresh the player state.
            if (shouldSendGetPlayerInfoEvent(player, playbackState)) {
                defaultPlayerEvents.add(DefaultPlayerEvent.GetPlayerInfo);
            }
        }

        // A favorite-state change is reported as a play-mode change.
        if (!Objects.equals(PlaybackState.Player.FavoriteState.fromMetadata(metadata), PlaybackState.Player.FavoriteState.fromMetadata(oldMetadata))) {
            deviceContextReporter.reportDeviceContext(player);
            defaultPlayerEvents.add(DefaultPlayerEvent.PlayModeChanged);
        }

        return defaultPlayerEvents;
    }

    @Nonnull
    @VisibleForTesting
    Set<DefaultPlayerEvent> getDefaultPlayerEventsForRepeatModeChange(
            int repeatMode, int oldRepeatMode, final Player player) {
        final Set<DefaultPlayerEvent> defaultPlayerEvents = new HashSet<>();

        // Equal modes give an empty set without reporting context.
        if (repeatMode == oldRepeatMode) {
            return defaultPlayerEvents;
        }

        deviceContextReporter.reportDeviceContext(player);
        defaultPlayerEvents.add(DefaultPlayerEvent.PlayModeChanged);

        return defaultPlayerEvents;
    }

    @Nonnull
    @VisibleForTesting
    Set<DefaultPlayerEvent> getDefaultPlayerEventsForShuffleModeChange(
            int shuffleMode, int oldShuffleMode, final Player player) {
        final Set<DefaultPlayerEvent> defaultPlayerEvents = new HashSet<>();

        // Equal modes give an empty set without reporting context.
        if (shuffleMode == oldShuffleMode) {
            return defaultPlayerEvents;
        }

        deviceContextReporter.reportDeviceContext(player);
        defaultPlayerEvents.add(DefaultPlayerEvent.PlayModeChanged);

        return defaultPlayerEvents;
    }

    /*
     * Returns true if singleton GPI is enabled in resources or the player has cluster data.
     */
    private boolean allowGPIForPlaybackMode(final Player player) {
        return sendSingletonGPI || whaUtil.getClusterData(player) != null;
    }
    /*
     * This method only allows GPI request events for allowlisted players whose playback state is
     * PLAYING or BUFFERING, throttled per audio item and interval.
     */
    public boolean shouldSendGetPlayerInfoEvent(final Player player, final int playbackState) {
        // All three gates must pass before the throttle is checked. Calling this method mutates
        // state: on true it records the current audioItemId and time.
        if (allowGPIForPlaybackMode(player) && GetPlayerInfoEvent.ALLOWLISTED_PLAYERS.contains(player.playerId()) && allowGPIForPlaybackState(playbackState)) {
            if (shouldThrottleGetPlayerInfo()) {
                lastReportedAudioItemId = audioItemId;
                LOGGER.i("Sending GetPlayerInfoEvent for " + player.playerId() + " for audioItemId " + LogUtil.redact(audioItemId));
                lastReportedGetPlayerInfoTimeStamp = System.currentTimeMillis();
                return true;
            }
        }
        return false;
    }

    /**
     * This method returns true in following cases:
     * 1. For new playback item i.e. audioItemId is new
     * 2. If more than 5 seconds have elapsed since the last GPI was reported.
     */
    public boolean shouldThrottleGetPlayerInfo() {
        // Despite the name, true means "send". Example: with the same id, a check 3 s later gives
        // false and one 6 s later gives true. Two null ids count as equal.
        return !Objects.equals(lastReportedAudioItemId, audioItemId) || getPlayerInfoDelayElapsed();
    }

    /*
    * This method returns true if more than 5 seconds have elapsed since
    * the last GPI was reported
    */
    public boolean getPlayerInfoDelayElapsed() {
        return (System.currentTimeMillis() - lastReportedGetPlayerInfoTimeStamp) > GPI_INTERVAL_IN_MILLISECONDS;
    }

    public boolean allowGPIForPlaybackState(int playbackState) {
        return playbackState == PlaybackStateCompat.STATE_PLAYING || playbackState == PlaybackStateCompat.STATE_BUFFERING;
    }

    // Checks if going from stopped/paused to playing/buffering with a null playbackSession ID
    @VisibleForTesting
    boolean checkMusicProviderSwitch(final int oldPlaybackState, final int newPlaybackState, final String playbackSessionId) {
        // Example: PAUSED to BUFFERING with a null session id gives true, which restarts the
        // session for players that report no id in the extras.
        return (oldPlaybackState == PlaybackStateCompat.STATE_STOPPED || oldPlaybackState == PlaybackStateCompat.STATE_PAUSED) &&
                (newPlaybackState == PlaybackStateCompat.STATE_PLAYING || newPlaybackState == PlaybackStateCompat.STATE_BUFFERING) &&
                (playbackSessionId == null);
    }
}
