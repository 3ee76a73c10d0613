/*
 * Estimates the current media position from a PlaybackStateCompat snapshot, extrapolating forward
 * from the last reported position while playback is moving.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PlaybackClock {
    /**
     * States in which the position advances with time; in any other state the stored position is
     * returned unchanged.
     */
    private static final Collection<Integer> POSITION_EXTRAPOLATION_STATES =
            ImmutableSet.of(
                PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_FAST_FORWARDING,
                PlaybackStateCompat.STATE_REWINDING);

    @Inject
    public PlaybackClock() {
    }

    public long effectivePosition(@Nullable PlaybackStateCompat playbackState) {
        if (playbackState == null) {
            return 0L;
        } else if (playbackState.getLastPositionUpdateTime() == 0L) {
            return 0L;
        } else if (!POSITION_EXTRAPOLATION_STATES.contains(playbackState.getState())) {
            return playbackState.getPosition();
        } else {
            // Example: position 10000 ms reported at elapsed time 50000, now 52000, speed 1.5,
            // gives 10000 + 2000 * 1.5 = 13000 ms.
            long timeSinceUpdate = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
            return playbackState.getPosition() + (long)(timeSinceUpdate * playbackState.getPlaybackSpeed());
        }
    }
}
