package com.amazon.alexa.externalmediaplayeragent.playerclient;

import android.content.ComponentName;
import android.support.v4.media.session.MediaControllerCompat;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper factory for creating {@link MediaControllerCreationAttempt} objects. Control of MediaControllerCreationAttempt
 * produced by this factory is returned, and it should be fully managed, and the resources it is using released when it
 * is no longer needed.
 */
@Singleton
public class MediaControllerCreationAttemptFactory {

    @Nonnull
    private final MediaCompatFactory mediaCompatFactory;

    @Inject
    public MediaControllerCreationAttemptFactory(@Nonnull final MediaCompatFactory mediaCompatFactory) {
        this.mediaCompatFactory = mediaCompatFactory;
    }

    /**
     * Each attempt gets its own new MediaControllerFuture. The attempt is not started here: the
     * caller must run() it and later release it.
     */
    @Nonnull
    public MediaControllerCreationAttempt createMediaControllerCreationAttempt(
            @Nonnull final ComponentName componentName,
            @Nonnull final Iterable<MediaControllerCompat.Callback> mediaControllerCallbacks,
            @Nonnull final Iterable<Releaser> releasers) {
        return new MediaControllerCreationAttempt(mediaCompatFactory,
                                                  new MediaControllerFuture(),
                                                  componentName,
                                                  mediaControllerCallbacks,
                                                  releasers);
    }
}
