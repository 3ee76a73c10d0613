package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Plays the given uri, passing the playback session id along as an extra when present.
 */
@Accessors(fluent = true)
@ToString(exclude = "uri")
public class PlayFromUriControl extends TransportControl {

    private static final NiceLogger LOGGER = Logger.forClass(PlayFromUriControl.class);

    /**
     * Nonnull: Contains the uri which is to be played.
     */
    @Getter
    @Nonnull
    final Uri uri;

    /**
     * Nullable: When not null it contains the playback session id for associating the playback session to a request.
     */
    @Getter
    @Nullable
    final String playbackSessionId;

    /**
     * A null uri is rejected at construction so execute() never passes one to playFromUri;
     * playbackSessionId may be null.
     */
    public PlayFromUriControl(@Nonnull Uri uri, @Nullable String playbackSessionId) {
        if (uri == null) {
            throw new IllegalArgumentException("uri is null");
        }
        this.uri = uri;
        this.playbackSessionId = playbackSessionId;
    }

    @Override
    public void execute(@Nonnull MediaControllerCompat mediaController) {
        LOGGER.i("Playing from uri: %s with playbackSessionId: %s", LogUtil.redact(uri), playbackSessionId);
        // Extras stay null unless a session id exists, so no empty Bundle is sent.
        Bundle extra = null;
        if (playbackSessionId != null) {
            extra = new Bundle();
            // Same key as PrepareFromUriControl; keep the two in step so prepare and play carry
            // the id identically.
            extra.putString("com.amazon.alexa.externalmediaplayer.playbackSessionId", playbackSessionId);
        }
        mediaController.getTransportControls().playFromUri(uri, extra);
    }

    @Override
    public boolean isSupported(@Nonnull MediaControllerCompat mediaController) {
        // Always supported; no playback-state action is checked before playing from a uri.
        return true;
    }
}
