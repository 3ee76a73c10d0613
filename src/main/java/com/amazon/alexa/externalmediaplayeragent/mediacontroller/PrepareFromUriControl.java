package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.ToString;

/**
 * Prepares the given uri for playback, passing the playback session id along as an extra when present.
 */
@ToString(exclude = "uri")
public class PrepareFromUriControl extends TransportControl {

    private static final NiceLogger LOGGER = Logger.forClass(PrepareFromUriControl.class);

    /**
     * Nonnull: Contains the uri which is to be played.
     */
    @Nonnull
    private final Uri uri;

    /**
     * Nullable: When not null it contains the playback session id for associating the playback session to a request.
     */
    @Nullable
    private final String playbackSessionId;

    /**
     * A null uri is rejected here, so prepareFromUri always gets one; a null session id only omits
     * the extra.
     */
    public PrepareFromUriControl(@Nonnull Uri uri, @Nullable String playbackSessionId) {
        if (uri == null) {
            throw new IllegalArgumentException("uri is null");
        }
        this.uri = uri;
        this.playbackSessionId = playbackSessionId;
    }

    @Override
    public void execute(@Nonnull MediaControllerCompat mediaController) {
        // The uri is redacted here and excluded from toString, while the session id is logged in
        // full.
        LOGGER.i("Preparing from uri: %s with playbackSessionId: %s", LogUtil.redact(uri), playbackSessionId);
        Bundle extra = null;
        if (playbackSessionId != null) {
            extra = new Bundle();
            // Must match the key in PlayFromUriControl so prepared and played items carry the id
            // the same way.
            extra.putString("com.amazon.alexa.externalmediaplayer.playbackSessionId", playbackSessionId);
        }
        mediaController.getTransportControls().prepareFromUri(uri, extra);
    }

    @Override
    public boolean isSupported(@Nonnull MediaControllerCompat mediaController) {
        return true;
    }
}
