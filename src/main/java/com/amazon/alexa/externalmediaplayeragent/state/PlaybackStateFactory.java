package com.amazon.alexa.externalmediaplayeragent.state;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.AgentMetadata;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.state.externalmediaplayer.ExternalMediaPlayerState;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaFactory;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.PlaybackState;
import com.amazon.alexa.externalmediaplayeragent.utils.PlaybackClock;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows how to convert the state of the {@link PlayerRegistry} into an object model representing
 * the overall playback state of the service.
 */

@Singleton
public class PlaybackStateFactory {

    @Nonnull
    private final PlayerRegistry playerRegistry;

    @Nonnull
    private final PlaybackClock playbackClock;

    @Nonnull
    private final MediaFactory mediaFactory;

    @Nonnull
    private AgentMetadata agentMetadata;

    @Nonnull
    private WHAUtil whaUtil;

    /**
     * @param playerRegistry Supplies all necessary state that will be included in the {@link PlaybackState}.
     * @param playbackClock Ensures the reported position is accurate at the time of object construction.
     * @param mediaFactory Creates {@link com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.PlaybackState.Media} objects from
     *                     {@link MediaMetadataCompat} instances.
     * @param agentMetadata Supplies the agent ID and SPI version.
     * @param whaUtil Tells whether a player is currently active in WHA.
     */
    @Inject
    public PlaybackStateFactory(
            @Nonnull PlayerRegistry playerRegistry,
            @Nonnull PlaybackClock playbackClock,
            @Nonnull MediaFactory mediaFactory,
            @Nonnull AgentMetadata agentMetadata,
            @Nonnull WHAUtil whaUtil) {
        this.playerRegistry = playerRegistry;
        this.playbackClock = playbackClock;
        this.mediaFactory = mediaFactory;
        this.agentMetadata = agentMetadata;
        this.whaUtil = whaUtil;
    }

    /**
     * This has a side effect: it stores each player's built state on that player, and later builds
     * use it as a fallback.
     */
    public PlaybackState buildPlaybackState() {
        // State of all players.
        List<PlaybackState.Player> playerStates = new ArrayList<>();
        for (Player player : playerRegistry.players()) {
            // This is built before lastReportedState is overwritten below, so the fallback in
            // getPlaybackState sees the previous report, not this one.
            PlaybackState.Player playerPlaybackState = buildPlayerPlaybackState(player);

            // Track the last reported state that was sent for the player
            player.lastReportedState(playerPlaybackState);

            playerStates.add(playerPlaybackState);
        }

        // The active player is always reported as a default, idle, empty player.
        PlaybackState.Player activePlayerPlaybackState = new PlaybackState.Player(
                "",
                PlaybackState.Player.State.IDLE,
                Arrays.asList(PlaybackState.Player.SupportedOperation.values()),
                null,
                0,
                PlaybackState.Player.ShuffledState.NOT_SHUFFLED,
                PlaybackState.Player.RepeatState.NOT_REPEATED,
                PlaybackState.Player.FavoriteState.NOT_RATED);

        return new PlaybackState(activePlayerPlaybackState, playerStates);
    }

    /**
     * @param player from which to extract the playback state
     * @return The playback state of the player.
     */
    private PlaybackState.Player buildPlayerPlaybackState(@Nonnull Player player) {
        // When the controller is absent, every media field below is derived from null inputs.
        Optional<MediaControllerCompat> mediaController = player.weakMediaController();
        boolean mediaControllerIsPresent = mediaController.isPresent();

        MediaControllerCompat controller = null;
        PlaybackStateCompat playbackState = null;
        MediaMetadataCompat metadata = null;
        // Media session state is only read for players that are not active in WHA.
        if(mediaControllerIsPresent && !whaUtil.isWHAActive(player)){
            controller = mediaController.get();
            playbackState = controller.getPlaybackState();
            metadata = controller.getMetadata();
        }
        // controller, playbackState and metadata are all null when the controller is absent or the
        // player is active in WHA, and each conversion below receives those nulls.
        return new PlaybackState.Player(
                player.playerId(),
                getPlaybackState(player, playbackState),
                PlaybackState.Player.SupportedOperation.listFromPlaybackStateAndMediaController(playbackState, controller),
                mediaFactory.fromMetadata(metadata),
                playbackClock.effectivePosition(playbackState),
                PlaybackState.Player.ShuffledState.fromMediaController(controller),
                PlaybackState.Player.RepeatState.fromMediaController(controller),
                PlaybackState.Player.FavoriteState.fromMetadata(metadata));
    }

    @Nonnull
    private PlaybackState.Player.State getPlaybackState(@Nonnull Player player, @Nullable PlaybackStateCompat playbackState) {
        // The fallback order is the live session state, then the state from the previous report,
        // then IDLE. A player's first report therefore uses IDLE whenever fromPlaybackState yields
        // null.
        PlaybackState.Player.State state = PlaybackState.Player.State.fromPlaybackState(playbackState);
        if (state != null) {
            return state;
        }

        PlaybackState.Player lastReportedPlaybackState = player.lastReportedState();
        if (lastReportedPlaybackState != null) {
            return lastReportedPlaybackState.state();
        }

        return PlaybackState.Player.State.IDLE;
    }

    /**
     * player is the focused player or null; null is reported as an empty focused player ID. Every
     * registered player is listed whether or not it is focused.
     */
    public ExternalMediaPlayerState buildExternalMediaPlayerState(@Nullable Player player) {
        List<ExternalMediaPlayerState.Player> playerStates = new ArrayList<>();

        for (Player playerIter : playerRegistry.players()) {
            ExternalMediaPlayerState.Player playerState;

            // The empty strings and the false/true/true flags are the same for every player. Only
            // the ID, login, SPI version, cookie, skill token and session ID vary.
            playerState = new ExternalMediaPlayerState.Player(
                        playerIter.playerId(),
                        "",
                        playerIter.loggedIn(),
                        "",
                        false,
                        true,
                        true,
                        playerIter.spiVersion(),
                        playerIter.playerCookie(),
                        playerIter.skillToken(),
                        playerIter.playbackSessionId());

            playerStates.add(playerState);
        }

        return new ExternalMediaPlayerState(
                agentMetadata.agentId(),
                agentMetadata.spiVersion(),
                player == null ? "" : player.playerId(),
                playerStates);
    }
}
