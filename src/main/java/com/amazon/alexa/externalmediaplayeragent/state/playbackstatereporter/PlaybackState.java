package com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.DeviceContext;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
@ToString
@EqualsAndHashCode
public final class PlaybackState implements DeviceContext {
    private static final String NAMESPACE = "Alexa.PlaybackStateReporter";

    private static final String NAME = "PlaybackState";

    // A single player is unwrapped so its fields sit at the top level of the payload.
    @JsonUnwrapped
    private final Player player;

    @JsonProperty("players")
    private final List<Player> players;

    /**
     * Represents a player in the PlaybackState context
     */
    @Getter
    @Accessors(fluent = true)
    @EqualsAndHashCode
    @ToString
    public static final class Player {
        @JsonProperty("playerId")
        private final String playerId;

        @JsonProperty("state")
        private final State state;

        @JsonProperty("supportedOperations")
        private final Collection<SupportedOperation> supportedOperations;

        @JsonProperty("media")
        private final Media media;

        @JsonProperty("positionMilliseconds")
        private final long positionMilliseconds;

        @JsonProperty("shuffle")
        private final ShuffledState shuffle;

        @JsonProperty("repeat")
        private final RepeatState repeat;

        @JsonProperty("favorite")
        private final FavoriteState favorite;

        /**
         * List of all supported states and their value in Alexa format
         */
        public enum State {
            /**
             * "IDLE"
             */
            IDLE,
            /**
             * "PLAYING"
             */
            PLAYING,
            /**
             * "PAUSED"
             */
            PAUSED,
            /**
             * "STOPPED"
             */
            STOPPED,
            /**
             * "FINISHED"
             */
            FINISHED,
            /**
             * "FAST_FORWARDING"
             */
            FAST_FORWARDING,
            /**
             * "REWINDING"
             */
            REWINDING,
            /**
             * "BUFFER_UNDERRUN"
             */
            BUFFER_UNDERRUN;

            /**
             * Given a PlaybackState, return the corresponding Alexa PlaybackState.State if present
             * @param state the current PlaybackStateCompat to get
             * @return the corresponding Alexa PlaybackState.State if present
             */
            @Nullable
            public static State fromPlaybackState(@Nullable PlaybackStateCompat state) {
                // A missing playback state counts as IDLE, not as an unknown state.
                if (state == null) {
                    return IDLE;
                }

                return fromPlaybackState(state.getState());
            }

            /**
             * Given a PlaybackStateCompat state, return the corresponding Alexa PlaybackState.State if present
             * @param state the current PlaybackStateCompat state to get
             * @return the corresponding Alexa PlaybackState.State if present
             */
            @Nullable
            public static State fromPlaybackState(@PlaybackStateCompat.State int state) {
                // Codes not listed here, such as connecting or skipping states, give null. Callers
                // must handle a null State even though a null PlaybackStateCompat gives IDLE.
                // FINISHED is never produced by this mapping.
                switch (state) {
                    case PlaybackStateCompat.STATE_STOPPED:
                        return STOPPED;
                    case PlaybackStateCompat.STATE_PAUSED:
                        return PAUSED;
                    case PlaybackStateCompat.STATE_PLAYING:
                        return PLAYING;
                    case PlaybackStateCompat.STATE_FAST_FORWARDING:
                        return FAST_FORWARDING;
                    case PlaybackStateCompat.STATE_REWINDING:
                        return REWINDING;
                    // Buffering is reported as BUFFER_UNDERRUN.
                    case PlaybackStateCompat.STATE_BUFFERING:
                        return BUFFER_UNDERRUN;
                    // No session state and an error state are both reported as IDLE.
                    case PlaybackStateCompat.STATE_NONE:
                    case PlaybackStateCompat.STATE_ERROR:
                        return IDLE;
                    default:
                        return null;
                }
            }
        }

        public enum ShuffledState {
            SHUFFLED,
            NOT_SHUFFLED;

            /**
             * Given a media controller, return the corresponding Alexa Shuffled State or NOT_SHUFFLED if not present.
             * @param mediaController The media controller
             * @return the corresponding Alexa PlaybackState.ShuffledState or NOT_SHUFFLED if not present.
             */
            @Nonnull
            public static ShuffledState fromMediaController(@Nullable MediaControllerCompat mediaController) {
                // A missing controller reports NOT_SHUFFLED rather than failing.
                if (mediaController == null) {
                    return ShuffledState.NOT_SHUFFLED;
                }

                return fromShuffleMode(mediaController.getShuffleMode());
            }

            /**
             * Given a {@link PlaybackStateCompat.ShuffleMode}, return the corresponding Alexa Shuffled State or NOT_SHUFFLED if not present.
             * @param shuffleMode The shuffle mode from the media controller
             * @return the corresponding Alexa PlaybackState.ShuffledState or NOT_SHUFFLED if not present.
             */
            @Nonnull
            public static ShuffledState fromShuffleMode(@PlaybackStateCompat.ShuffleMode int shuffleMode) {
                // Both ALL and GROUP count as shuffled. NONE, INVALID and any unknown value count
                // as not shuffled.
                switch (shuffleMode) {
                    case PlaybackStateCompat.SHUFFLE_MODE_ALL:
                    case PlaybackStateCompat.SHUFFLE_MODE_GROUP:
                        return ShuffledState.SHUFFLED;
                    default:
                        return ShuffledState.NOT_SHUFFLED;
                }
            }
        }

        public enum RepeatState {
            REPEATED,
            ONE_REPEATED,
            NOT_REPEATED;

            /**
             * Given a MediaControllerCompat, return the corresponding RepeatState, or NOT_REPEATED if not present
             * @param mediaController The MediaControllerCompat object to interpret
             * @return The corresponding RepeatState, or NOT_REPEATED if not present
             */
            @Nonnull
            public static RepeatState fromMediaController(@Nullable MediaControllerCompat mediaController) {
                // A missing controller reports NOT_REPEATED rather than failing.
                if (mediaController == null) {
                    return NOT_REPEATED;
                }

                return fromRepeatMode(mediaController.getRepeatMode());
            }

            /**
             * Given a {@link PlaybackStateCompat.RepeatMode}, return the corresponding RepeatState, or NOT_REPEATED if not present
             * @param repeatMode The repeat mode
             * @return The corresponding RepeatState, or NOT_REPEATED if not present
             */
            @Nonnull
            public static RepeatState fromRepeatMode(@PlaybackStateCompat.RepeatMode int repeatMode) {
                // Both ALL and GROUP map to REPEATED and ONE maps to ONE_REPEATED. NONE, INVALID
                // and unknown values are NOT_REPEATED.
                switch (repeatMode) {
                    case PlaybackStateCompat.REPEAT_MODE_ALL:
                    case PlaybackStateCompat.REPEAT_MODE_GROUP:
                        return REPEATED;
                    case PlaybackStateCompat.REPEAT_MODE_ONE:
                        return ONE_REPEATED;
                    default:
                        return NOT_REPEATED;
                }
            }
        }

        public enum FavoriteState {
            FAVORITED,
            UNFAVORITED,
            NOT_RATED;

            /**
             * Given a {@link MediaMetadataCompat}, return the corresponding FavoriteState, or NOT_RATED if not present.
             * @param metadata The given {@link MediaMetadataCompat}
             * @return The corresponding FavoriteState, or NOT_RATED if not present.
             */
            @Nonnull
            public static FavoriteState fromMetadata(@Nullable MediaMetadataCompat metadata) {
                // Missing metadata, a missing rating and an unset rating all collapse to
                // NOT_RATED.
                if (metadata == null) {
                    return NOT_RATED;
                }

                final RatingCompat rating = metadata.getRating(MediaMetadataCompat.METADATA_KEY_RATING);

                if (rating == null) {
                    // Metadata not rated -- return NOT_RATED
                    return NOT_RATED;
                }

                if (!rating.isRated()) {
                    // Not rated -- return NOT_RATED
                    return NOT_RATED;
                }

                // RatingCompat.isThumbUp is false for any rating that is not thumb style, so a
                // rated star or percentage rating maps to UNFAVORITED.
                return rating.isThumbUp() ? FAVORITED : UNFAVORITED;
            }
        }

        public enum SupportedOperation {
            Play(PlaybackStateCompat.ACTION_PLAY),
            Pause(PlaybackStateCompat.ACTION_PAUSE),
            Stop(PlaybackStateCompat.ACTION_STOP),
            /**
             * StartOver, AdjustSeekPosition and SetSeekPosition share ACTION_SEEK_TO, so that one
             * bit always turns on all three operations together.
             */
            StartOver(PlaybackStateCompat.ACTION_SEEK_TO),
            Previous(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS),
            Next(PlaybackStateCompat.ACTION_SKIP_TO_NEXT),
            Rewind(PlaybackStateCompat.ACTION_REWIND),
            FastForward(PlaybackStateCompat.ACTION_FAST_FORWARD),
            AdjustSeekPosition(PlaybackStateCompat.ACTION_SEEK_TO),
            SetSeekPosition(PlaybackStateCompat.ACTION_SEEK_TO),
            /**
             * Favorite and Unfavorite carry no actions, so they never enter ACTION_MAPPING. They
             * are added only by the rating check in listFromActionsAndMediaController.
             */
            Favorite,
            Unfavorite,
            EnableShuffle(PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE),
            DisableShuffle(PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE),
            EnableRepeat(PlaybackStateCompat.ACTION_SET_REPEAT_MODE),
            EnableRepeatOne(PlaybackStateCompat.ACTION_SET_REPEAT_MODE),
            DisableRepeat(PlaybackStateCompat.ACTION_SET_REPEAT_MODE);

            private ImmutableSet<Long> actions;

            /**
             * With no arguments the varargs array is empty and actions becomes an empty set. The
             * operation then has no entry in ACTION_MAPPING.
             */
            SupportedOperation(@Nonnull Long... actions) {
                this.actions = ImmutableSet.copyOf(actions);
            }

            @Nonnull
            private static final ImmutableMap<Long, ImmutableSet<SupportedOperation>> ACTION_MAPPING;

            static {
                final Map<Long, ImmutableSet.Builder<SupportedOperation>> newMap = new HashMap<>();
                for (SupportedOperation op : SupportedOperation.values()) {
                    for (Long action : op.actions) {
                        // The first operation seen for an action creates its builder, and later
                        // operations sharing that bit are added to the same builder.
                        if (!newMap.containsKey(action)) {
                            newMap.put(action, ImmutableSet.builder());
                        }
                        newMap.get(action).add(op);
                    }
                }

                final ImmutableMap.Builder<Long, ImmutableSet<SupportedOperation>> builder = ImmutableMap.builder();
                for (Map.Entry<Long, ImmutableSet.Builder<SupportedOperation>> entry : newMap.entrySet()) {
                    builder.put(entry.getKey(), entry.getValue().build());
                }

                ACTION_MAPPING = builder.build();
            }

            @Nonnull
            public static Collection<SupportedOperation> listFromPlaybackStateAndMediaController(
                    @Nullable PlaybackStateCompat state,
                    @Nullable MediaControllerCompat mediaController) {
                // The controller is not consulted here, so a null state also drops Favorite and
                // Unfavorite.
                if (state == null) {
                    // No state -- return an empty list
                    return Collections.emptyList();
                }

                return SupportedOperation.listFromActionsAndMediaController(state.getActions(), mediaController);
            }

            @Nonnull
            public static Collection<SupportedOperation> listFromActionsAndMediaController(
                    long actions,
                    @Nullable MediaControllerCompat mediaController) {
                // A set builder collapses operations reached through more than one action bit into
                // a single entry.
                final ImmutableSet.Builder<SupportedOperation> supportedOperations = ImmutableSet.builder();

                // Merge the operations of every action whose bits are set
                for (Map.Entry<Long, ImmutableSet<SupportedOperation>> entry : ACTION_MAPPING.entrySet()) {
                    // Each key is a single action bit, so any overlap means the player reports
                    // that action. For example, actions = ACTION_PLAY (4) | ACTION_SEEK_TO (256) =
                    // 260 yields Play plus StartOver, AdjustSeekPosition and SetSeekPosition. The
                    // set's order follows the map's iteration order, not the enum's declaration
                    // order.
                    if ((entry.getKey() & actions) != 0L) {
                        // This key has matching bits
                        supportedOperations.addAll(entry.getValue());
                    }
                }

                // Without a controller the rating type is unknown, so Favorite and Unfavorite are
                // left out even when ACTION_SET_RATING is set.
                if (mediaController != null) {
                    final int ratingType = mediaController.getRatingType();

                    // Both rating operations need the ACTION_SET_RATING bit and a thumb up/down
                    // rating type. Any other rating style reports neither.
                    if ((actions & PlaybackStateCompat.ACTION_SET_RATING) != 0L
                            && ratingType == RatingCompat.RATING_THUMB_UP_DOWN) {
                        supportedOperations.add(Favorite);
                        supportedOperations.add(Unfavorite);
                    }
                }

                return supportedOperations.build();
            }
        }

        public Player(
                String playerId,
                State state,
                Collection<SupportedOperation> supportedOperations,
                Media media,
                long positionMilliseconds,
                ShuffledState shuffle,
                RepeatState repeat,
                FavoriteState favorite) {
            this.playerId = playerId;
            this.state = state;
            // The collection is stored as passed. Lombok equality and hashing compare it by its
            // own equals.
            this.supportedOperations = supportedOperations;
            this.media = media;
            this.positionMilliseconds = positionMilliseconds;
            this.shuffle = shuffle;
            this.repeat = repeat;
            this.favorite = favorite;
        }
    }

    public PlaybackState(Player player, List<Player> players) {
        this.player = player;
        this.players = players;
    }

    @Override
    public String name() {
        // The namespace and name together identify this context entry through DeviceContext.
        return NAME;
    }

    @Override
    public String namespace() {
        return NAMESPACE;
    }
}
