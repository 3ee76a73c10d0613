/* Stand-in for the device's media-session service: where a new media session registers. */
package host.media;

import android.media.session.ISession;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaSessionManager;

/**
 * Robolectric's {@link ShadowMediaSessionManager} with the service's {@code createSession}: each
 * new {@link MediaSession} gets a {@link MediaSessionRecord}, whose controller side becomes the
 * binder in the session's token, so every controller built from that token reaches the session.
 */
@Implements(MediaSessionManager.class)
public class ShadowSessionManager extends ShadowMediaSessionManager {

    @Implementation
    protected ISession createSession(MediaSession.CallbackStub callback, String tag, Bundle sessionInfo) {
        return new MediaSessionRecord(callback).session();
    }

    @Resetter
    public static void reset() {
        ShadowMediaSessionManager.reset();
    }
}
