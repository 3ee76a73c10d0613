package com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter;

import android.support.v4.media.MediaMetadataCompat;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Externalized representation of an ExternalMediaPlayerMusicItem for the ExternalMediaPlayer.ReportPlaybackState event. Provides serialization for common
 * ExternalMediaPlayer metadata fields. This is the item reported for any metadata not flagged as video.
 */
@Getter
@Accessors(fluent = true)
@EqualsAndHashCode
@ToString
public final class ExternalMediaPlayerMusicItem
        implements com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaType {
    /**
     * Reported by type() and copied by Media into its "type" field beside this item.
     */
    private static final String TYPE = "ExternalMediaPlayerMusicItem";

    /** Playback source - optional property maps to com.amazon.alexa.externalmediaplayer.metadata.PLAYBACK_SOURCE */
    @Nullable
    @JsonProperty("playbackSource")
    private final String playbackSource;

    /** Playback source id - optional property maps to com.amazon.alexa.externalmediaplayer.metadata.PLAYBACK_SOURCE_ID */
    @Nullable
    @JsonProperty("playbackSourceId")
    private final String playbackSourceId;

    /** Name of the track - required property maps to android.media.metadata.TITLE (MediaMetadata.METADATA_KEY_TITLE) */
    @Nonnull
    @JsonProperty("trackName")
    private final String trackName;

    /** Id of the track - optional property maps to android.media.metadata.MEDIA_ID (MediaMetadata.METADATA_KEY_MEDIA_ID) */
    @Nullable
    @JsonProperty("trackId")
    private final String trackId;

    /**
     * Track number - optional property maps to android.media.metadata.TRACK_NUMBER
     * (MediaMetadata.METADATA_KEY_TRACK_NUMBER), sent as a string.
     */
    @Nullable
    @JsonProperty("trackNumber")
    private final String trackNumber;

    /** Artist - optional property maps to android.media.metadata.ARTIST (MediaMetadata.METADATA_KEY_ARTIST) */
    @Nullable
    @JsonProperty("artist")
    private final String artist;

    /** Album - optional property maps to android.media.metadata.ALBUM (MediaMetadata.METADATA_KEY_ALBUM) */
    @Nullable
    @JsonProperty("album")
    private final String album;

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

    private ExternalMediaPlayerMusicItem(@Nullable String playbackSource, @Nullable String playbackSourceId,
            @Nonnull String trackName, @Nullable String trackId, @Nullable String trackNumber,
            @Nullable String artist, @Nullable String album, @Nullable String mediaProvider,
            @Nullable MediaType mediaType, @Nullable Long durationInMilliseconds) {
        if (trackName == null) {
            throw new IllegalArgumentException("trackName is null");
        }
        this.playbackSource = playbackSource;
        this.playbackSourceId = playbackSourceId;
        this.trackName = trackName;
        this.trackId = trackId;
        this.trackNumber = trackNumber;
        this.artist = artist;
        this.album = album;
        this.mediaProvider = mediaProvider;
        this.mediaType = mediaType;
        this.durationInMilliseconds = durationInMilliseconds;
    }

    /**
     * Inside this class this nested enum hides the package-level MediaType interface, as in
     * {@link ExternalMediaPlayerVideoItem}.
     */
    public enum MediaType {
        @JsonProperty("TRACK")
        TRACK,
        @JsonProperty("PODCAST")
        PODCAST,
        @JsonProperty("STATION")
        STATION,
        @JsonProperty("AD")
        AD,
        @JsonProperty("SAMPLE")
        SAMPLE,
        @JsonProperty("OTHER")
        OTHER;

        /**
         * Matches the stored string exactly and case-sensitively against the constant names. An
         * absent or unknown value yields null.
         */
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

            for (final MediaType value : values()) {
                if (value.name().equals(contentType)) {
                    return value;
                }
            }

            return null;
        }
    }

    /**
     * Null metadata gives null. Otherwise this always returns an item, even when every key is
     * absent, with trackName "" and the other fields null. The track number and duration are only
     * read when their keys are present, so a missing value stays null rather than 0.
     */
    @Nullable
    static ExternalMediaPlayerMusicItem fromMetadata(@Nullable final MediaMetadataCompat metadata) {
        if (metadata == null) {
            return null;
        }

        // A missing title falls back to an empty track name
        return new ExternalMediaPlayerMusicItem(
                metadata.getString("com.amazon.alexa.externalmediaplayer.metadata.PLAYBACK_SOURCE"),
                metadata.getString("com.amazon.alexa.externalmediaplayer.metadata.PLAYBACK_SOURCE_ID"),
                Objects.toString(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE), ""),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),
                metadata.containsKey(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
                        ? String.valueOf(metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)) : null,
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_AUTHOR),
                MediaType.fromMetadata(metadata),
                metadata.containsKey(MediaMetadataCompat.METADATA_KEY_DURATION) ? metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) : null);
    }

    /**
     * Kept out of this item's own JSON because Media writes it as the sibling "type" field.
     */
    @JsonIgnore
    @Override
    public String type() {
        return TYPE;
    }
}
