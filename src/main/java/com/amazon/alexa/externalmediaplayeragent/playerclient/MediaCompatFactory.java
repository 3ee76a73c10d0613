/*
 * Builds MediaBrowserCompat and MediaControllerCompat instances, each bound to the one Context
 * injected at construction, so callers supply only the service component or the session token.
 */
package com.amazon.alexa.externalmediaplayeragent.playerclient;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides a single location for instantiating support library media classes. This is useful for mocking and unit
 * tests.
 */
@Singleton
public class MediaCompatFactory {

    private final Context context;

    @Inject
    public MediaCompatFactory(@Nonnull final Context context) {
        this.context = context;
    }

    @Nonnull
    MediaBrowserCompat createMediaBrowserCompat(@Nonnull final ComponentName componentName,
                                                @Nonnull final MediaBrowserCompat.ConnectionCallback connectionCallback) {
        // The fourth argument, the root hints Bundle, is null, so connection requests carry no
        // extra hints; the callback receives the connect, failure and suspension events.
        return new MediaBrowserCompat(context, componentName, connectionCallback, null);
    }

    @Nonnull
    MediaControllerCompat createMediaControllerCompat(@Nonnull final MediaSessionCompat.Token sessionToken) throws RemoteException {
        // A RemoteException from the constructor propagates to the caller unchanged.
        return new MediaControllerCompat(context, sessionToken);
    }
}
