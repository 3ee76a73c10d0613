package com.amazon.alexa.externalmediaplayeragent.playerclient;

import android.support.v4.media.MediaBrowserCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;

import lombok.Generated;

class MediaBrowserReleaser implements Releaser {
    private static final NiceLogger LOGGER = Logger.forClass(MediaBrowserReleaser.class);

    @Nonnull
    private final MediaBrowserCompat mediaBrowser;

    @SuppressFBWarnings(justification = "generated code")
    @Generated
    private MediaBrowserReleaser(@Nonnull final MediaBrowserCompat mediaBrowser) {
        if (mediaBrowser == null) {
            throw new IllegalArgumentException("mediaBrowser is null");
        }
        this.mediaBrowser = mediaBrowser;
    }

    @SuppressFBWarnings(justification = "generated code")
    @Generated
    public static MediaBrowserReleaser of(@Nonnull final MediaBrowserCompat mediaBrowser) {
        return new MediaBrowserReleaser(mediaBrowser);
    }

    @Override
    public void release() {
        try {
            mediaBrowser.disconnect();
        } catch (IllegalArgumentException e) {
            LOGGER.d("MediaBrowserService unregistered, disconnect failed.");
        } catch (NullPointerException e) {
            LOGGER.d("Swallowing MediaBrowserCompat.disconnect() NPE.");
        }
    }
}
