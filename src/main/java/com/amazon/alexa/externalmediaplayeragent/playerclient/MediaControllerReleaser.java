package com.amazon.alexa.externalmediaplayeragent.playerclient;

import android.support.v4.media.session.MediaControllerCompat;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;

import lombok.Generated;

class MediaControllerReleaser implements Releaser {

    @Nonnull
    private final MediaControllerCompat mediaController;

    @Nonnull
    private final Iterable<MediaControllerCompat.Callback> callbacks;

    @SuppressFBWarnings(justification = "generated code")
    @Generated
    private MediaControllerReleaser(@Nonnull final MediaControllerCompat mediaController,
                                    @Nonnull final Iterable<MediaControllerCompat.Callback> callbacks) {
        if (mediaController == null) {
            throw new IllegalArgumentException("mediaController is null");
        }
        if (callbacks == null) {
            throw new IllegalArgumentException("callbacks is null");
        }
        this.mediaController = mediaController;
        this.callbacks = callbacks;
    }

    @SuppressFBWarnings(justification = "generated code")
    @Generated
    public static MediaControllerReleaser of(@Nonnull final MediaControllerCompat mediaController,
                                             @Nonnull final Iterable<MediaControllerCompat.Callback> callbacks) {
        return new MediaControllerReleaser(mediaController, callbacks);
    }

    @Override
    public void release() {
        for (final MediaControllerCompat.Callback callback : callbacks) {
            mediaController.unregisterCallback(callback);
        }
    }
}
