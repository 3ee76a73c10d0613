/*
 * Immutable snapshot of a player's playback state, metadata, repeat mode and shuffle mode, with
 * fluent accessors and a private constructor so that instances come only from the nested Builder.
 * Callers copy an existing snapshot into a Builder with playerPlaybackState and then override
 * single fields, which is how each media session callback produces its next snapshot.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.Accessors;

@Value
@Accessors(fluent = true)
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@SuppressFBWarnings(justification = "generated code")
public class PlayerPlaybackState {

    @Nullable
    private final PlaybackStateCompat playbackState;
    @Nullable
    private final MediaMetadataCompat metadata;
    /**
     * Raw int from the session; neither this class nor its builder applies a range check.
     */
    private final int repeatMode;
    private final int shuffleMode;

    /**
     * A fresh Builder has no state, no metadata, REPEAT_MODE_NONE and SHUFFLE_MODE_NONE, which is
     * the snapshot used both at start and after a session is destroyed.
     */
    public static class Builder {

        private static final MediaMetadataCompat DEFAULT_METADATA = null;
        private static final PlaybackStateCompat DEFAULT_PLAYBACK_STATE =  null;
        private static final int DEFAULT_REPEAT_MODE = PlaybackStateCompat.REPEAT_MODE_NONE;
        private static final int DEFAULT_SHUFFLE_MODE = PlaybackStateCompat.SHUFFLE_MODE_NONE;

        private PlaybackStateCompat playbackState = DEFAULT_PLAYBACK_STATE;
        private MediaMetadataCompat metadata = DEFAULT_METADATA;
        private int repeatMode = DEFAULT_REPEAT_MODE;
        private int shuffleMode = DEFAULT_SHUFFLE_MODE;

        public PlayerPlaybackState build() {
            return new PlayerPlaybackState(playbackState, metadata, repeatMode, shuffleMode);
        }

        /**
         * Overwrites all four fields, so call order matters: copy first and then set, because
         * builder.repeatMode(REPEAT_MODE_ONE).playerPlaybackState(old) ends with old's repeat
         * mode. A null argument leaves the builder unchanged.
         */
        public Builder playerPlaybackState(@Nullable final PlayerPlaybackState playerPlaybackState) {
            if (playerPlaybackState == null) {
                return this;
            }
            this.playbackState = playerPlaybackState.playbackState();
            this.metadata = playerPlaybackState.metadata();
            this.repeatMode = playerPlaybackState.repeatMode();
            this.shuffleMode = playerPlaybackState.shuffleMode();
            return this;
        }

        public Builder playbackState(@Nullable final PlaybackStateCompat playbackState) {
            this.playbackState = playbackState;
            return this;
        }

        public Builder metadata(@Nullable final MediaMetadataCompat metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder repeatMode(final int repeatMode) {
            this.repeatMode = repeatMode;
            return this;
        }

        public Builder shuffleMode(final int shuffleMode) {
            this.shuffleMode = shuffleMode;
            return this;
        }
    }
}
