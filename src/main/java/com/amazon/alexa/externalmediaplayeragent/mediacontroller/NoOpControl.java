package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;

import javax.annotation.Nonnull;

import lombok.ToString;

/**
 * A no-op implementation of TransportControl, so that it can be set as the default transport control if required.
 */
@ToString
public class NoOpControl extends TransportControl {

    @Override
    public void execute(@Nonnull MediaControllerCompat mediaController) {
        // no op
    }

    @Override
    public boolean isSupported(@Nonnull MediaControllerCompat mediaController) {
        // Never supported, so a support check skips it; execute does nothing either way.
        return false;
    }
}
