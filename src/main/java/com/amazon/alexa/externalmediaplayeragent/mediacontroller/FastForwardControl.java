/*
 * Transport control that asks the media session to fast-forward. It counts as supported only when
 * the session's playback state lists the fast-forward action, checked through the shared
 * supportsAnyAction helper.
 */
package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import javax.annotation.Nonnull;

import lombok.ToString;

/**
 * Performs, if possible, the FF action.
 */
@ToString
public class FastForwardControl extends TransportControl {
    @Override
    public void execute(@Nonnull MediaControllerCompat mediaController) {
        mediaController.getTransportControls().fastForward();
    }

    @Override
    public boolean isSupported(@Nonnull MediaControllerCompat mediaController) {
        return supportsAnyAction(mediaController, PlaybackStateCompat.ACTION_FAST_FORWARD);
    }
}
