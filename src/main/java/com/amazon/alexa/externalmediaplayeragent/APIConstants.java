/*
 * Gathers the string keys and action names shared between the agent and media players: intent
 * actions and extras, media metadata keys, a manifest metadata key, a login custom action with its
 * bundle keys, and session event names. The outer class cannot be instantiated, and each nested
 * class groups the constants for one kind of use. Only the component-name extra is computed at
 * class load time; every other value is a literal.
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.os.Build;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Utility class that provides API constants.
 */
public final class APIConstants {

    /**
     * The private constructor blocks instantiation, so the class serves only as a namespace for
     * the nested holders.
     */
    private APIConstants() { }

    /**
     * Custom intents that are sent to the agent service.
     */
    @SuppressFBWarnings("DB_DUPLICATE_BRANCHES")
    public static class Intent {
        /**
         * ExternalMediaPlayerAgent routes this action to its connect handling, which reads the
         * component-name extra declared below.
         */
        public static final String ACTION_CONNECT = "com.amazon.alexa.externalmediaplayer.CONNECT";

        /**
         * This is a blank final assigned exactly once in the static block, because its value is
         * picked from the platform level at runtime.
         */
        public static final String EXTRA_COMPONENT_NAME;
        static {
            // Intent.EXTRA_COMPONENT_NAME exists only from API 16, so older levels use the same
            // literal string instead. Both branches yield one key, which is why the
            // duplicate-branches warning is suppressed on the class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                EXTRA_COMPONENT_NAME = android.content.Intent.EXTRA_COMPONENT_NAME;
            } else {
                EXTRA_COMPONENT_NAME = "android.intent.extra.COMPONENT_NAME";
            }
        }
    }

    /**
     * Custom Metadata keys.
     */
    @SuppressWarnings("LineLength")
    public static class MetadataKeys {
        /**
         * These keys go into media metadata to carry video and series fields that the standard
         * metadata keys lack; the line-length check is suppressed on the class because the
         * literals are long.
         */
        public static final String METADATA_KEY_IS_VIDEO_METADATA = "com.amazon.alexa.externalmediaplayer.metadata.IS_VIDEO_METADATA";
        public static final String METADATA_KEY_CONTENT_TYPE = "com.amazon.alexa.externalmediaplayer.metadata.CONTENT_TYPE";
        public static final String METADATA_KEY_PLAYBACK_SOURCE = "com.amazon.alexa.externalmediaplayer.metadata.PLAYBACK_SOURCE";
        public static final String METADATA_KEY_PLAYBACK_SOURCE_ID = "com.amazon.alexa.externalmediaplayer.metadata.PLAYBACK_SOURCE_ID";
        public static final String METADATA_KEY_SERIES_NAME = "com.amazon.alexa.externalmediaplayer.metadata.SERIES_NAME";
        public static final String METADATA_KEY_SERIES_SEASON_NUMBER = "com.amazon.alexa.externalmediaplayer.metadata.SERIES_SEASON_NUMBER";
        public static final String METADATA_KEY_EPISODE_NAME = "com.amazon.alexa.externalmediaplayer.metadata.EPISODE_NAME";
        public static final String METADATA_KEY_EPISODE_NUMBER = "com.amazon.alexa.externalmediaplayer.metadata.EPISODE_NUMBER";
        public static final String METADATA_KEY_CLOSED_CAPTIONS_AVAILABLE = "com.amazon.alexa.externalmediaplayer.metadata.CLOSED_CAPTIONS_AVAILABLE";
    }

    /**
     * Manifest metadata keys.
     */
    public static class ManifestMetadataKeys {
        /**
         * This is the single key that is looked up in manifest metadata.
         */
        public static final String METADATA = "com.amazon.alexa.externalmediaplayer.metadata";
    }

    /**
     * Custom intent extras keys.
     */
    public static class ExtrasKeys {
        /**
         * These extra names carry a player cookie, a version string and a playback session id
         * inside intents.
         */
        public static final String PLAYER_COOKIE = "com.amazon.alexa.externalmediaplayer.playerCookie";
        public static final String SPI_VERSION = "com.amazon.alexa.externalmediaplayer.spiVersion";
        public static final String PLAYBACK_SESSION_ID = "com.amazon.alexa.externalmediaplayer.playbackSessionId";
    }

    /**
     * Custom media actions and their bundle keys.
     */
    public static class CustomActions {
        /**
         * The arguments of this custom action travel in a bundle under the keys that follow, and
         * the refresh interval is given in milliseconds.
         */
        public static final String ACTION_LOGIN = "com.amazon.alexa.externalmediaplayer.LOGIN";

        public static final String BUNDLE_KEY_USERNAME = "username";
        public static final String BUNDLE_KEY_ACCESS_TOKEN = "accessToken";
        public static final String BUNDLE_KEY_TOKEN_REFRESH_INTERVAL_IN_MILLISECONDS = "tokenRefreshIntervalInMilliseconds";
        public static final String BUNDLE_KEY_FORCE_LOGIN = "forceLogin";
    }

    /**
     * Custom session events sent to the client.
     */
    public static class CustomSessionEvents {
        /**
         * These event names are sent to a client session to report login or logout, or to ask for
         * a token.
         */
        public static final String SESSION_EVENT_LOGGED_OUT = "com.amazon.alexa.externalmediaplayer.LOGGED_OUT";
        public static final String SESSION_EVENT_LOGGED_IN = "com.amazon.alexa.externalmediaplayer.LOGGED_IN";
        public static final String SESSION_EVENT_REQUEST_TOKEN = "com.amazon.alexa.externalmediaplayer.REQUEST_TOKEN";
    }

    /**
     * Spotify MediaBrowserService strings.
     */
    public static class SpotifyMediaBrowserService {
        /**
         * This holds a fully qualified service class name and a metadata key that signals a track
         * change.
         */
        public static final String SERVICE_NAME = "com.amazon.spotify.mediabrowserservice.SpotifyMediaBrowserService";
        public static final String METADATA_KEY_TRACK_CHANGED = "com.amazon.alexa.externalmediaplayer.metadata.TRACK_CHANGED";
    }
}
