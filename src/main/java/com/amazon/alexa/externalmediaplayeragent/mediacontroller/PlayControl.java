package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import javax.annotation.Nonnull;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Performs, if possible, the play action.
 */
@RequiredArgsConstructor
@Accessors(fluent = true)
@ToString(onlyExplicitlyIncluded = true)
public class PlayControl extends TransportControl {

    /**
     * Nullable: When not null it contains the content query. If aliasName not specified this can be null.
     */
    @Getter
    final String aliasName;

    @Override
    public void execute(@Nonnull MediaControllerCompat mediaController) {
        // A null or empty alias falls back to plain play; otherwise the alias is passed as a media
        // id with no extras.
        if (aliasName == null || aliasName.isEmpty()) {
            mediaController.getTransportControls().play();
        } else {
            mediaController.getTransportControls().playFromMediaId(aliasName, null);
        }
    }

    @Override
    public boolean isSupported(@Nonnull MediaControllerCompat mediaController) {
        // The action checked is the one execute() will use: play, or play-from-media-id for an alias.
        return supportsAnyAction(mediaController, aliasName == null || aliasName.isEmpty()
                ? PlaybackStateCompat.ACTION_PLAY : PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID);
    }
}
