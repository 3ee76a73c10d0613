/*
 * Transport control that pauses the media session. It counts as supported only when the session's
 * playback state lists the pause action, checked through supportsAnyAction.
 */
package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import javax.annotation.Nonnull;

import lombok.ToString;

/**
 * Performs, if possible, the pause action.
 */
@ToString
public class PauseControl extends TransportControl {
    @Override
    public void execute(@Nonnull MediaControllerCompat mediaController) {
        mediaController.getTransportControls().pause();
    }

    @Override
    public boolean isSupported(@Nonnull MediaControllerCompat mediaController) {
        return supportsAnyAction(mediaController, PlaybackStateCompat.ACTION_PAUSE);
    }
}
