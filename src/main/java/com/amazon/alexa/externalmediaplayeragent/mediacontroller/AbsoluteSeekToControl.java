/*
 * Transport control that seeks a media session to a fixed position given at construction, passing
 * it straight to seekTo. It reports support only when the session's playback state advertises the
 * seek-to action, checked through the shared supportsAnyAction helper.
 */
package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Custom transport control action intended for seeking to exact seek times and takes a required
 * parameter that would be the intended seek time.
 */
@ToString
@RequiredArgsConstructor
@Accessors(fluent = true)
public class AbsoluteSeekToControl extends TransportControl {

    private static final NiceLogger LOGGER = Logger.forClass(AbsoluteSeekToControl.class);

    /**
     * Passed unchanged to seekTo, which takes a position in milliseconds; Lombok exposes it as the
     * fluent accessor seekDestination().
     */
    @Getter
    private final long seekDestination;

    @Override
    public void execute(@Nonnull MediaControllerCompat mediaController) {
        LOGGER.i("Seeking to: " + seekDestination);
        mediaController.getTransportControls().seekTo(seekDestination);
    }

    @Override
    public boolean isSupported(@Nonnull MediaControllerCompat mediaController) {
        return supportsAnyAction(mediaController, PlaybackStateCompat.ACTION_SEEK_TO);
    }
}
