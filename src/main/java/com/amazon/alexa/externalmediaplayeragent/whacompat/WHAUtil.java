package com.amazon.alexa.externalmediaplayeragent.whacompat;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.whad.api.ClusterData;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WHAUtil {
    /**
     * The {@link MediaControllerCompat} extra bundle key that indicates if the WHA intersection
     * should try and match the {@link com.amazon.whad.api.ClusterData}.
     */
    private static final String KEY_WHACAPABLE = "com.amazon.alexa.externalmediaplayer.whaCapable";
    /**
     * The {@link PlaybackStateCompat} extra bundle key to denote the device name for the session.
     */
    public static final String KEY_DEVICE_NAME = "deviceName";

    private final ClusterManager clusterManager;

    @Inject
    public WHAUtil(ClusterManager clusterManager) {
        this.clusterManager = clusterManager;
    }

    /**
     * True only when the player is WHA-capable and its playback device name matches a stored
     * master cluster.
     */
    public boolean isWHAActive(Player player) {
        return getClusterData(player) != null;
    }

    /**
     * Reads the session extras flag. A missing flag, missing extras or cleared controller all
     * count as not capable.
     */
    public boolean isWHACapable(Player player) {
        if (player == null) {
            return false;
        }
        // The controller is held weakly and may already be cleared, giving null.
        MediaControllerCompat mediaControllerCompat = player.weakMediaController().orNull();

        return mediaControllerCompat != null &&
                mediaControllerCompat.getExtras() != null &&
                mediaControllerCompat.getExtras().getBoolean(WHAUtil.KEY_WHACAPABLE, false);
    }

    /**
     * Attempts to return the {@link ClusterData} from a {@link MediaControllerCompat}.
     *
     * @param player the {@link Player} containing a {@link MediaControllerCompat}.
     * @return the {@link ClusterData}.
     */
    public ClusterData getClusterData(@Nullable Player player) {
        if (player == null) {
            return null;
        }
        return getClusterData(player.weakMediaController().orNull());
    }

    /**
     * Goes through ClusterManager, so only master clusters match. A null name returns null.
     */
    public ClusterData getClusterData(String deviceName) {
        return clusterManager.nameToClusterData(deviceName);
    }

    /**
     * Attempts to return the {@link ClusterData} from a {@link MediaControllerCompat}.
     *
     * @param mediaControllerCompat The {@link MediaControllerCompat}.
     * @return the {@link ClusterData}.
     */
    public  ClusterData getClusterData(@Nullable MediaControllerCompat mediaControllerCompat) {
        // Needs both the capable flag in the controller extras and a device name in the playback
        // state extras. Any missing piece returns null.
        if (mediaControllerCompat != null && mediaControllerCompat.getExtras() != null &&
                mediaControllerCompat.getExtras().getBoolean(WHAUtil.KEY_WHACAPABLE, false)) {
            PlaybackStateCompat playbackState = mediaControllerCompat.getPlaybackState();
            if (playbackState != null) {
                Bundle extras = playbackState.getExtras();
                if (extras != null) {
                    return clusterManager.nameToClusterData(extras.getString(KEY_DEVICE_NAME));
                }
            }
        }
        return null;
    }
}
