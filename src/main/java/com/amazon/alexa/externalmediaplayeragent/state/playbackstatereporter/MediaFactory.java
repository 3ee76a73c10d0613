/*
 * Chooses between the video and music item builders for a metadata bundle and wraps the result in
 * a Media, or returns null when there is nothing to report.
 */
package com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter;

import android.support.v4.media.MediaMetadataCompat;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaFactory {
    @Inject
    public MediaFactory() {
    }

    @Nullable
    public Media fromMetadata(@Nullable final MediaMetadataCompat metadata) {
        if (metadata == null) {
            return null;
        }

        final MediaType mediaType;
        // Only the presence of this key matters, not its value; without the key, the bundle is
        // treated as music.
        if (metadata.containsKey("com.amazon.alexa.externalmediaplayer.metadata.IS_VIDEO_METADATA")) {
            mediaType = ExternalMediaPlayerVideoItem.fromMetadata(metadata);
        } else {
            mediaType = ExternalMediaPlayerMusicItem.fromMetadata(metadata);
        }

        if (mediaType != null) {
            return new Media(mediaType);
        }

        return null;
    }
}
