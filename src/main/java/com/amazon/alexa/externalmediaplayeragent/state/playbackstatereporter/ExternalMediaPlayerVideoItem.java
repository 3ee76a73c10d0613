/*
 * Builds the video variant of a playback-state media item from a MediaMetadataCompat bundle so
 * Jackson can serialize it through the @JsonProperty fields. The top-level fromMetadata reads the
 * display title, playback source, source id, author and duration directly. It then delegates to
 * the nested fromMetadata helpers for the content type, closed captions, series and episode parts.
 * Each helper returns null when its keys are absent, so the matching field stays null rather than
 * holding an empty object. Instances are immutable, and type() supplies the tag that Media copies
 * into its own "type" field.
 */
package com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter;

import android.support.v4.media.MediaMetadataCompat;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Externalized representation of an ExternalMediaPlayerVideoItem for the ExternalMediaPlayer.ReportPlaybackState event. Provides serialization for common
 * ExternalMediaPlayer metadata fields.
 */
@Getter
@Accessors(fluent = true)
@EqualsAndHashCode
@ToString
public final class ExternalMediaPlayerVideoItem
        implements com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaType {
    /**
     * Returned by type(); Media writes it as "type" next to this item, which it writes as "value".
     */
    private static final String TYPE = "ExternalMediaPlayerVideoItem";

    /** Name of item - required property */
    @Nonnull
    @JsonProperty("name")
    private final String name;

    /** Playback source - optional property maps to com.amazon.alexa.externalmediaplayer.metadata.PLAYBACK_SOURCE */
    @Nullable
    @JsonProperty("playbackSource")
    private final String playbackSource;

    /** Playback source id - optional property maps to com.amazon.alexa.externalmediaplayer.metadata.PLAYBACK_SOURCE_ID */
    @Nullable
    @JsonProperty("playbackSourceId")
    private final String playbackSourceId;

    /** Media provider - optional property maps to android.media.metadata.AUTHOR (MediaMetadata.METADATA_KEY_AUTHOR) */
    @Nullable
    @JsonProperty("mediaProvider")
    private final String mediaProvider;

    /** Type of media that the item represents - optional property maps to com.amazon.alexa.externalmediaplayer.metadata.CONTENT_TYPE */
    @Nullable
    @JsonProperty("mediaType")
    private final MediaType mediaType;

    /** Duration of the item in milliseconds - optional property maps to android.media.metadata.DURATION (MediaMetadata.METADATA_KEY_DURATION) */
    @Nullable
    @JsonProperty("durationInMilliseconds")
    private final Long durationInMilliseconds;

    /**
     * Null when the closed-captions key is absent from the metadata; see
     * ClosedCaptions.fromMetadata.
     */
    @Nullable
    @JsonProperty("closedCaptions")
    private final ClosedCaptions closedCaptions;

    /** Series that the episode is a part of */
    @Nullable
    @JsonProperty("series")
    private final Series series;

    /** Episode that is being played */
    @Nullable
    @JsonProperty("episode")
    private final Episode episode;

    /**
     * Private, so instances come only from fromMetadata; name is the one field checked here, and
     * every other field may be null.
     */
    private ExternalMediaPlayerVideoItem(@Nonnull String name, @Nullable String playbackSource,
            @Nullable String playbackSourceId, @Nullable String mediaProvider, @Nullable MediaType mediaType,
            @Nullable Long durationInMilliseconds, @Nullable ClosedCaptions closedCaptions, @Nullable Series series,
            @Nullable Episode episode) {
        // The fromMetadata below never passes null, because it substitutes a default when the
        // display title is missing.
        if (name == null) {
            throw new IllegalArgumentException("name is null");
        }
        this.name = name;
        this.playbackSource = playbackSource;
        this.playbackSourceId = playbackSourceId;
        this.mediaProvider = mediaProvider;
        this.mediaType = mediaType;
        this.durationInMilliseconds = durationInMilliseconds;
        this.closedCaptions = closedCaptions;
        this.series = series;
        this.episode = episode;
    }

    /**
     * Inside this class the simple name MediaType means this enum, which is why the class
     * implements the interface by its fully qualified name; the constants serialize as their exact
     * names.
     */
    public enum MediaType {
        @JsonProperty("VIDEO")
        VIDEO,
        @JsonProperty("TV_SERIES_EPISODE")
        TV_SERIES_EPISODE;

        @Nullable
        @VisibleForTesting
        static MediaType fromMetadata(@Nullable MediaMetadataCompat metadata) {
            if (metadata == null) {
                return null;
            }

            final String contentType = metadata.getString("com.amazon.alexa.externalmediaplayer.metadata.CONTENT_TYPE");
            if (contentType == null) {
                return null;
            }

            // Matching is exact and case-sensitive on the constant name: "TV_SERIES_EPISODE"
            // yields TV_SERIES_EPISODE, while "video" or any unknown value yields null instead of
            // throwing.
            for (final MediaType value : values()) {
                if (value.name().equals(contentType)) {
                    return value;
                }
            }

            return null;
        }
    }

    @Getter
    @Accessors(fluent = true)
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    public static final class ClosedCaptions {
        /** Maps to com.amazon.alexa.externalmediaplayer.metadata.CLOSED_CAPTIONS_AVAILABLE */
        @Nullable
        @JsonProperty("available")
        private final Boolean available;

        @Nullable
        @VisibleForTesting
        static ClosedCaptions fromMetadata(@Nullable MediaMetadataCompat metadata) {
            if (metadata == null) {
                return null;
            }

            Boolean available = null;

            // The flag is stored as a string value
            if (metadata.containsKey("com.amazon.alexa.externalmediaplayer.metadata.CLOSED_CAPTIONS_AVAILABLE")) {
                // parseBoolean gives true only for "true" in any letter case, and false for any
                // other text or a null value stored under the key, so a present key always
                // produces a non-null flag.
                available = Boolean.parseBoolean(metadata.getString("com.amazon.alexa.externalmediaplayer.metadata.CLOSED_CAPTIONS_AVAILABLE"));
            }

            // available is null only when the key is missing, so the result is null in exactly
            // that case.
            if (available != null) {
                return new ClosedCaptions(available);
            }

            return null;
        }
    }

    @Getter
    @Accessors(fluent = true)
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    public static final class Series {
        /** Name of the series with the episode */
        @Nullable
        @JsonProperty("name")
        private final String name;

        /** Season number of the series */
        @Nullable
        @JsonProperty("seasonNumber")
        private final Long seasonNumber;

        @Nullable
        @VisibleForTesting
        static Series fromMetadata(@Nullable MediaMetadataCompat metadata) {
            if (metadata == null) {
                return null;
            }

            final String name = metadata.getString("com.amazon.alexa.externalmediaplayer.metadata.SERIES_NAME");
            Long seasonNumber = null;

            // The containsKey check keeps an absent season as null; getLong alone would report 0
            // for a missing key.
            if (metadata.containsKey("com.amazon.alexa.externalmediaplayer.metadata.SERIES_SEASON_NUMBER")) {
                seasonNumber = metadata.getLong("com.amazon.alexa.externalmediaplayer.metadata.SERIES_SEASON_NUMBER");
            }

            // A Series is built if either part is present; for example, a name "X" with no season
            // gives Series("X", null), and with neither part the series field stays null.
            if (name != null || seasonNumber != null) {
                return new Series(name, seasonNumber);
            }

            return null;
        }
    }

    @Getter
    @Accessors(fluent = true)
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    public static final class Episode {
        /** Name of the current episode */
        @Nullable
        @JsonProperty("name")
        private final String name;

        /** Episode number */
        @Nullable
        @JsonProperty("number")
        private final Long number;

        @Nullable
        @VisibleForTesting
        static Episode fromMetadata(@Nullable MediaMetadataCompat metadata) {
            if (metadata == null) {
                return null;
            }

            final String name = metadata.getString("com.amazon.alexa.externalmediaplayer.metadata.EPISODE_NAME");
            Long number = null;

            // Same guard as the season number: without it, a missing episode number would read as
            // 0.
            if (metadata.containsKey("com.amazon.alexa.externalmediaplayer.metadata.EPISODE_NUMBER")) {
                number = metadata.getLong("com.amazon.alexa.externalmediaplayer.metadata.EPISODE_NUMBER");
            }

            // Either the name or the number alone is enough to build an Episode; only when both
            // are missing does this return null.
            if (name != null || number != null) {
                return new Episode(name, number);
            }

            return null;
        }
    }

    /**
     * MediaFactory calls this when the video marker key is present. It returns null only for null
     * metadata, so any non-null bundle yields an item even if every optional key is missing.
     * Duration goes through containsKey so that a missing value stays null instead of becoming 0.
     */
    @Nullable
    static ExternalMediaPlayerVideoItem fromMetadata(@Nullable final MediaMetadataCompat metadata) {
        if (metadata == null) {
            return null;
        }

        // A missing display title falls back to an empty name
        return new ExternalMediaPlayerVideoItem(
                Objects.toString(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE), ""),
                metadata.getString("com.amazon.alexa.externalmediaplayer.metadata.PLAYBACK_SOURCE"),
                metadata.getString("com.amazon.alexa.externalmediaplayer.metadata.PLAYBACK_SOURCE_ID"),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_AUTHOR),
                MediaType.fromMetadata(metadata),
                metadata.containsKey(MediaMetadataCompat.METADATA_KEY_DURATION) ? metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) : null,
                ClosedCaptions.fromMetadata(metadata),
                Series.fromMetadata(metadata),
                Episode.fromMetadata(metadata));
    }

    @JsonIgnore
    @Override
    public String type() {
        return TYPE;
    }
}
