/* Stand-in for the device's media-session service: lets a controller talk to it. */
package host.media;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.PendingIntent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's {@link ShadowMediaController} answers from values a test sets and keeps callbacks
 * to itself. Here these calls run the framework's own code instead, which asks the session's
 * {@link MediaSessionRecord} through the token's binder and gets the session's changes through it,
 * posted to each callback's handler. The transport controls already go through that binder.
 */
@Implements(MediaController.class)
public class ShadowSessionController extends ShadowMediaController {
    @RealObject
    private MediaController realController;

    @Implementation
    @Override
    protected PlaybackState getPlaybackState() {
        return framework().getPlaybackState();
    }

    @Implementation
    @Override
    protected MediaMetadata getMetadata() {
        return framework().getMetadata();
    }

    @Implementation
    @Override
    protected Bundle getExtras() {
        return framework().getExtras();
    }

    @Implementation
    @Override
    protected PendingIntent getSessionActivity() {
        return framework().getSessionActivity();
    }

    @Implementation
    @Override
    protected int getRatingType() {
        return framework().getRatingType();
    }

    @Implementation
    @Override
    protected void registerCallback(MediaController.Callback callback, Handler handler) {
        framework().registerCallback(callback, handler);
    }

    @Implementation
    @Override
    protected void unregisterCallback(MediaController.Callback callback) {
        framework().unregisterCallback(callback);
    }

    private FrameworkMediaController framework() {
        return reflector(FrameworkMediaController.class, realController);
    }

    /** The framework's own {@link MediaController} methods. */
    @ForType(MediaController.class)
    interface FrameworkMediaController {
        @Direct
        PlaybackState getPlaybackState();

        @Direct
        MediaMetadata getMetadata();

        @Direct
        Bundle getExtras();

        @Direct
        PendingIntent getSessionActivity();

        @Direct
        int getRatingType();

        @Direct
        void registerCallback(MediaController.Callback callback, Handler handler);

        @Direct
        void unregisterCallback(MediaController.Callback callback);
    }
}
