package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

import android.support.v4.media.session.PlaybackStateCompat;

import javax.annotation.Nonnull;

/**
 * The errors sent in {@link PlayerErrorEvent}s. {@link AgentErrors} are raised by the agent itself
 * (unknown player, failed transport control); {@link PlayerErrors} translate a player's
 * {@link PlaybackStateCompat} error code.
 */
public final class Errors {

    /**
     * Holds constants only and is never instantiated.
     */
    private Errors() { }

    /**
     * Errors detected by the agent. The code identifies the agent error; it is not a player code.
     */
    public static final class AgentErrors {

        /**
         * The directive names a player id that is not in the registry.
         */
        public static final PlayerErrorEvent.Error PLAYER_UNKNOWN = new PlayerErrorEvent.Error(
                "PLAYER_UNKNOWN", 1L, true, "The player is not known to the agent.");

        /**
         * The player's media session does not support the requested operation.
         */
        public static final PlayerErrorEvent.Error OPERATION_UNSUPPORTED = new PlayerErrorEvent.Error(
                "OPERATION_UNSUPPORTED", 2L, false, "The player does not support the requested operation.");

        /**
         * The player's media browser service did not answer the connection in time.
         */
        public static final PlayerErrorEvent.Error PLAYER_CONNECTION_TIMEOUT = new PlayerErrorEvent.Error(
                "PLAYER_CONNECTION_TIMEOUT", 3L, false, "Connecting to the player timed out.");

        /**
         * The player's media browser service could not be found on the device.
         */
        public static final PlayerErrorEvent.Error PLAYER_NOT_FOUND = new PlayerErrorEvent.Error(
                "PLAYER_NOT_FOUND", 4L, true, "The player could not be found on the device.");

        /**
         * The player's media browser service refused the connection.
         */
        public static final PlayerErrorEvent.Error PLAYER_CONNECTION_REJECTED = new PlayerErrorEvent.Error(
                "PLAYER_CONNECTION_REJECTED", 5L, true, "The player rejected the connection.");

        /**
         * Holds constants only and is never instantiated.
         */
        private AgentErrors() { }
    }

    /**
     * Errors reported by a player through its playback state. The code sent is the player's own
     * {@link PlaybackStateCompat} error code.
     */
    public static final class PlayerErrors {

        /**
         * Holds a factory method only and is never instantiated.
         */
        private PlayerErrors() { }

        /**
         * Maps a {@link PlaybackStateCompat} error code to the error sent for it. Codes with no
         * closer match, including unknown ones, give INTERNAL_ERROR. For example,
         * ERROR_CODE_CONCURRENT_STREAM_LIMIT (5) gives UNPLAYABLE_BY_STREAM_CONCURRENCY with code 5.
         *
         * @param errorCode the player's error code
         * @return the error, never null
         */
        @Nonnull
        public static PlayerErrorEvent.Error forErrorCode(int errorCode) {
            switch (errorCode) {
                case PlaybackStateCompat.ERROR_CODE_NOT_SUPPORTED:
                    return new PlayerErrorEvent.Error("OPERATION_UNSUPPORTED", errorCode, false,
                            "The player does not support the requested operation.");
                case PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED:
                    return new PlayerErrorEvent.Error("UNPLAYABLE_BY_AUTHORIZATION", errorCode, true,
                            "The user's authentication with the player has expired.");
                case PlaybackStateCompat.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED:
                    return new PlayerErrorEvent.Error("UNPLAYABLE_BY_SUBSCRIPTION", errorCode, true,
                            "The content requires a premium account.");
                case PlaybackStateCompat.ERROR_CODE_CONCURRENT_STREAM_LIMIT:
                    return new PlayerErrorEvent.Error("UNPLAYABLE_BY_STREAM_CONCURRENCY", errorCode, true,
                            "The account is streaming on too many devices.");
                case PlaybackStateCompat.ERROR_CODE_PARENTAL_CONTROL_RESTRICTED:
                    return new PlayerErrorEvent.Error("UNPLAYABLE_BY_PARENTAL_CONTROL", errorCode, true,
                            "The content is blocked by parental controls.");
                case PlaybackStateCompat.ERROR_CODE_NOT_AVAILABLE_IN_REGION:
                    return new PlayerErrorEvent.Error("UNPLAYABLE_BY_REGION", errorCode, true,
                            "The content is not available in this region.");
                case PlaybackStateCompat.ERROR_CODE_SKIP_LIMIT_REACHED:
                    return new PlayerErrorEvent.Error("OPERATION_REJECTED_SKIP_LIMIT", errorCode, false,
                            "The skip limit has been reached.");
                case PlaybackStateCompat.ERROR_CODE_ACTION_ABORTED:
                    return new PlayerErrorEvent.Error("OPERATION_REJECTED_UNINTERRUPTIBLE", errorCode, false,
                            "The player aborted the action.");
                case PlaybackStateCompat.ERROR_CODE_END_OF_QUEUE:
                    return new PlayerErrorEvent.Error("OPERATION_REJECTED_END_OF_QUEUE", errorCode, false,
                            "There is no further content in the queue.");
                default:
                    // ERROR_CODE_UNKNOWN_ERROR, ERROR_CODE_APP_ERROR, ERROR_CODE_CONTENT_ALREADY_PLAYING
                    // and any code this version does not know.
                    return new PlayerErrorEvent.Error("INTERNAL_ERROR", errorCode, true,
                            "The player reported an error.");
            }
        }
    }
}
