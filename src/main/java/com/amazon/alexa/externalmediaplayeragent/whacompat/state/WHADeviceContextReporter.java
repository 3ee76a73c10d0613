/*
 * Pushes a player's playback state and external-media-player state into ClusterManager as
 * per-cluster device component states serialized to JSON. It registers itself as a cluster-change
 * listener when constructed, and keeps a name-to-id map of clusters that the add, rename and
 * remove callbacks maintain. When a cluster is added, every WHA-capable player in PlayerRegistry
 * is reported to it. A per-player report goes to the player's own cluster when WHAUtil has cluster
 * data for it, and otherwise to every cluster in the map. Playback is reported as a stopped
 * default when the session names a different cluster.
 */
package com.amazon.alexa.externalmediaplayeragent.whacompat.state;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.amazon.alexa.externalmediaplayeragent.AgentMetadata;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.DeviceContext;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.state.IDeviceContextReporter;
import com.amazon.alexa.externalmediaplayeragent.state.externalmediaplayer.ExternalMediaPlayerState;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaFactory;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.PlaybackState;
import com.amazon.alexa.externalmediaplayeragent.utils.JsonProcessor;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.utils.PlaybackClock;
import com.amazon.alexa.externalmediaplayeragent.whacompat.ClusterManager;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.amazon.whad.api.ClusterData;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Setter;

/**
 * WHA Device Context Reporter which reports to all associated WHA clusters for a given playback device
 */
@Singleton
public class WHADeviceContextReporter implements IDeviceContextReporter, ClusterManager.IClusterChangeListener {

    private static final NiceLogger LOGGER = Logger.forClass(WHADeviceContextReporter.class);
    @Nonnull
    private final WHAUtil whaUtil;
    @Nonnull
    private final ClusterManager clusterManager;
    @Nonnull
    private final MediaFactory mediaFactory;
    @Nonnull
    private final PlaybackClock playbackClock;
    @Nonnull
    private final JsonProcessor jsonProcessor;
    @Nonnull
    private final AgentMetadata agentMetadata;
    @Nonnull
    private final PlayerRegistry playerRegistry;
    /**
     * A single fallback value shared by every player and cluster. Each successful state mapping
     * overwrites it and a failed one reuses it, so one player's last state can end up reported for
     * another.
     */
    @Setter
    @Nullable
    private PlaybackState.Player.State lastReportedWhaPlayerPlaybackState;

    /**
     * A map with the name of associated clusters as keys, mapped to their respective cluster id's as values
     */
    @VisibleForTesting
    Map<String, String> clusters;

    /**
     * Creates a new instance of {@link WHADeviceContextReporter}
     *
     * @param whaUtil {@link WHAUtil}. Cannot be null.
     * @param clusterManager {@link ClusterManager}. Cannot be null.
     * @param mediaFactory {@link MediaFactory} to use for constructing media objects. Cannot be null.
     * @param playbackClock {@link PlaybackClock}. Cannot be null.
     * @param jsonProcessor {@link JsonProcessor}. Cannot be null.
     * @param agentMetadata {@link AgentMetadata}. Cannot be null.
     * @param playerRegistry {@link PlayerRegistry}. Cannot be null.
     */
    @Inject
    public WHADeviceContextReporter(
        @Nonnull WHAUtil whaUtil,
        @Nonnull ClusterManager clusterManager,
        @Nonnull MediaFactory mediaFactory,
        @Nonnull PlaybackClock playbackClock,
        @Nonnull JsonProcessor jsonProcessor,
        @Nonnull AgentMetadata agentMetadata,
        @Nonnull PlayerRegistry playerRegistry
    ) {
        clusters = new HashMap<>();
        this.whaUtil = whaUtil;
        this.clusterManager = clusterManager;
        this.mediaFactory = mediaFactory;
        this.playbackClock = playbackClock;
        this.jsonProcessor = jsonProcessor;
        this.agentMetadata = agentMetadata;
        this.playerRegistry = playerRegistry;
        // Starts at IDLE so that a report still has a state if the very first mapping fails.
        lastReportedWhaPlayerPlaybackState = PlaybackState.Player.State.IDLE;

        // Registration comes last, after the clusters map and all dependencies are assigned,
        // because any callback from ClusterManager uses them.
        this.clusterManager.registerClustersChangeListener(this);
    }

    @Override
    public void onDeviceAdded(String clusterName, String clusterId) {
        LOGGER.d("onDeviceAdded: " + clusterName);
        // A name that is already present is overwritten, so re-adding a cluster under the same
        // name replaces its id instead of adding a second entry.
        clusters.put(clusterName, clusterId);

        // Each capable player gets two component states on the new cluster, playback first and
        // then external-media-player state. The cluster name is passed so that
        // buildPlayerPlaybackState can compare it with the session's device name.
        for (Player player : playerRegistry.players()) {
            if (whaUtil.isWHACapable(player)) {
                LOGGER.i("Detected WHA Capable Player: " + player.toString());
                // The target id is the one the cluster was added with.
                reportWHADeviceContext(clusterId, buildPlaybackState(player, clusterName));
                reportWHADeviceContext(clusterId, buildExternalMediaPlayerState(player));
            }
        }
    }

    @Override
    public void onClusterRenamed(String oldName, String newName) {
        // Moves the id to the new key. An unknown old name is ignored, and an existing entry under
        // newName is overwritten.
        if (clusters.containsKey(oldName)) {
            String clusterId = clusters.get(oldName);
            clusters.remove(oldName);
            clusters.put(newName, clusterId);
        }
    }

    @Override
    public void onDeviceRemoved(String deviceName) {
        // Removal is by map key, so it only matches the name the cluster was added or last renamed
        // under; an unknown name does nothing.
        clusters.remove(deviceName);
    }

    @Override
    public void reportDeviceContext() {
        // Nothing to report without a specific player.
    }

    @Override
    public void reportDeviceContext(Player player) {
        // Cluster data from WHAUtil takes priority: the player is reported only to its own
        // cluster, and that data's name is used for the device-name comparison.
        ClusterData clusterData = whaUtil.getClusterData(player);
        if (clusterData != null) {
            reportWHADeviceContext(clusterData.clusterId, buildPlaybackState(player, clusterData.clusterName));
            reportWHADeviceContext(clusterData.clusterId, buildExternalMediaPlayerState(player));
        } else {
            // No cluster data for this player: report it to all known clusters.
            for (Map.Entry<String, String> cluster : clusters.entrySet()) {
                String clusterId = cluster.getValue();
                reportWHADeviceContext(clusterId, buildPlaybackState(player, cluster.getKey()));
                reportWHADeviceContext(clusterId, buildExternalMediaPlayerState(player));
            }
        }
    }

    private void reportWHADeviceContext(@Nonnull String clusterId, @Nullable final DeviceContext context) {
        // A null context is dropped silently, so build results can be passed straight through.
        if (context == null) {
            return;
        }

        // The context's namespace and name identify the component, and the JSON from
        // serializeQuietly is stored as its state under clusterId.
        clusterManager.addDeviceComponentState(clusterId, context.namespace(), context.name(),
            jsonProcessor.serializeQuietly(context));
    }

    private PlaybackState buildPlaybackState(@Nonnull final Player player, @Nonnull String deviceName) {

        ImmutableList<PlaybackState.Player> players;
        // Without a live media controller the player list is empty, but the agent entry is still
        // returned. The cluster therefore receives a state with no players rather than nothing.
        Optional<MediaControllerCompat> mediaController = player.weakMediaController();

        if (mediaController.isPresent()) {
            PlaybackState.Player playerPlaybackState =
                buildPlayerPlaybackState(mediaController.get(), player.playerId(), deviceName);
            players = ImmutableList.of(playerPlaybackState);
        } else {
            LOGGER.e("buildPlaybackState - MediaController is not present. Can't build state");
            players = ImmutableList.of();
        }

        // A fixed entry for the agent itself: empty id, IDLE, every SupportedOperation value, no
        // media, position 0, and neutral shuffle, repeat and favorite states.
        PlaybackState.Player agentState =
            new PlaybackState.Player("",
                PlaybackState.Player.State.IDLE, Arrays.asList(PlaybackState.Player.SupportedOperation.values()),
                null, 0L, PlaybackState.Player.ShuffledState.NOT_SHUFFLED, PlaybackState.Player.RepeatState.NOT_REPEATED,
                PlaybackState.Player.FavoriteState.NOT_RATED);

        return new PlaybackState(agentState, players);
    }

    @VisibleForTesting
    PlaybackState.Player buildPlayerPlaybackState(@Nonnull MediaControllerCompat mediaController, @Nonnull String playerId, @Nonnull String deviceName) {
        PlaybackStateCompat playbackState = mediaController.getPlaybackState();

        // The device-name check runs only when a playback state with extras exists. Without
        // extras, the session's state is reported unchanged to any cluster.
        Bundle extras = playbackState == null ? null : playbackState.getExtras();
        if (extras != null) {
            String switchedDeviceName = extras.getString("deviceName");
            // TextUtils.equals treats two nulls as equal, so a missing deviceName extra counts as
            // a mismatch for any non-null cluster name. For example, cluster "Kitchen" with extras
            // naming "Office" gets STATE_NONE at position 0 and speed 0, with only the play,
            // play-from-URI and prepare-from-URI actions.
            if (!TextUtils.equals(deviceName, switchedDeviceName)) {
                LOGGER.i("No cluster Playback State, reporting default state");
                // Playback belongs to another cluster: report a stopped default state with a fixed action set
                playbackState = new PlaybackStateCompat.Builder(playbackState)
                    .setState(PlaybackStateCompat.STATE_NONE, 0L, 0.0f)
                    .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_FROM_URI
                        | PlaybackStateCompat.ACTION_PREPARE_FROM_URI)
                    .build();
            }
        }
        MediaMetadataCompat mediaMetadata = mediaController.getMetadata();

        // A null result means the session state did not map to a reportable state. In that case
        // the previous value is reused and the stored value is left as it is.
        PlaybackState.Player.State playerPlaybackState =
            PlaybackState.Player.State.fromPlaybackState(playbackState);

        if (playerPlaybackState == null) {
            LOGGER.w("Reporting last reported PlayerPlaybackState");
            playerPlaybackState = lastReportedWhaPlayerPlaybackState;
        } else {
            lastReportedWhaPlayerPlaybackState = playerPlaybackState;
        }

        LOGGER.d("For cluster " + deviceName + " reporting PlayerPlaybackstate " + playerPlaybackState);
        // Supported operations and effective position come from the possibly rewritten
        // playbackState, so a mismatched cluster sees the reduced action set. Metadata, shuffle,
        // repeat and favorite still come from the live controller.
        return new PlaybackState.Player(
            playerId,
            playerPlaybackState,
            PlaybackState.Player.SupportedOperation.listFromPlaybackStateAndMediaController(
                playbackState, mediaController),
            mediaFactory.fromMetadata(mediaMetadata),
            playbackClock.effectivePosition(playbackState),
            PlaybackState.Player.ShuffledState.fromMediaController(mediaController),
            PlaybackState.Player.RepeatState.fromMediaController(mediaController),
            PlaybackState.Player.FavoriteState.fromMetadata(mediaMetadata)
        );
    }

    private ExternalMediaPlayerState buildExternalMediaPlayerState(@Nonnull Player localPlayer) {
        // The local player is wrapped as the only remote-player entry, copying its login state,
        // spiVersion, cookie, skill token and playback session id.
        ImmutableList<ExternalMediaPlayerState.Player> remotePlayers = ImmutableList.of(new ExternalMediaPlayerState.Player(
            localPlayer.playerId(), "", localPlayer.loggedIn(), "",
            false, true, true, localPlayer.spiVersion(), localPlayer.playerCookie(), localPlayer.skillToken(),
            localPlayer.playbackSessionId()));
        return new ExternalMediaPlayerState(
                agentMetadata.agentId(),
                agentMetadata.spiVersion(),
                localPlayer.playerId(),
                remotePlayers);
    }
}
