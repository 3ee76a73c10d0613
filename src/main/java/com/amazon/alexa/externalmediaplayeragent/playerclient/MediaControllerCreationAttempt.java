package com.amazon.alexa.externalmediaplayeragent.playerclient;

import android.content.ComponentName;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * Manages the lifecycle of creating a MediaController from a MediaBrowserService, and registering appropriate
 * Callbacks, cleaning up on failure.
 *
 * CONCURRENCY: This class is not thread-safe. Do not call MediaControllerCreationAttempt.run() from multiple Threads
 * unless the access is synchronized.
 */
class MediaControllerCreationAttempt extends MediaBrowserCompat.ConnectionCallback implements Runnable {
    private static final NiceLogger LOGGER = Logger.forClass(MediaControllerCreationAttempt.class);

    // immutable values
    @Nonnull @Getter @Accessors(fluent = true)
    private final MediaControllerFuture future;
    @Nonnull
    private final MediaCompatFactory mediaCompatFactory;
    @Nonnull
    private final ComponentName componentName;
    @Nonnull
    private final Iterable<MediaControllerCompat.Callback> callbacks;
    /**
     * Released in insertion order: the caller's releasers first, then the browser releaser from
     * run(), then the controller releaser from onConnected(). release() never clears this list, so
     * every call repeats every releaser.
     */
    @Nonnull
    private final Collection<Releaser> releasers;

    // mutable values
    @Nullable // null until run() creates it
    private MediaBrowserCompat mediaBrowser;

    /**
     * Callbacks are frozen into an immutable copy, but releasers must stay mutable because run()
     * and onConnected() append to them.
     */
    MediaControllerCreationAttempt(@Nonnull final MediaCompatFactory mediaCompatFactory,
                                   @Nonnull final MediaControllerFuture future,
                                   @Nonnull final ComponentName componentName,
                                   @Nonnull final Iterable<MediaControllerCompat.Callback> callbacks,
                                   @Nonnull final Iterable<Releaser> releasers) {
        this(mediaCompatFactory,
             future,
             componentName,
             ImmutableList.copyOf(callbacks),
             // copy into a mutable list so releasers added later don't change the caller's iterable
             Lists.newArrayList(releasers),
             // mediaBrowser isn't created yet
             null);
    }

    /**
     * The releasers collection passed here must support add(), or run() and onConnected() will
     * throw.
     */
    @VisibleForTesting
    MediaControllerCreationAttempt(@Nonnull final MediaCompatFactory mediaCompatFactory,
                                   @Nonnull final MediaControllerFuture future,
                                   @Nonnull final ComponentName componentName,
                                   @Nonnull final Iterable<MediaControllerCompat.Callback> callbacks,
                                   @Nonnull final Collection<Releaser> releasers,
                                   @Nullable final MediaBrowserCompat mediaBrowser) {
        this.mediaCompatFactory = mediaCompatFactory;
        this.future = future;
        this.componentName = componentName;
        this.callbacks = callbacks;
        this.releasers = releasers;
        this.mediaBrowser = mediaBrowser;
    }

    /**
     * Call once. Each call creates another browser and adds another releaser, and the earlier
     * browser stays in the releasers.
     */
    @Override
    public void run() {
        LOGGER.i("Attempting to connect to MediaBrowserService %s.", componentName);
        // Passing this makes onConnected, onConnectionFailed and onConnectionSuspended arrive on
        // this object.
        mediaBrowser = mediaCompatFactory.createMediaBrowserCompat(componentName, this);
        // Added before connect() so that a failed or suspended connection still disconnects this
        // browser on release.
        releasers.add(MediaBrowserReleaser.of(mediaBrowser));
        mediaBrowser.connect();
    }

    @Override
    public void onConnected() {
        LOGGER.i("Connected to MediaBrowserService %s.", componentName);
        super.onConnected(); // no-op, but good practice anyway

        // Reached only if onConnected arrives without run() having set the browser, for example
        // through the test constructor. The future is failed instead of throwing.
        if (mediaBrowser == null) {
            future.outcome(new NullPointerException("MediaBrowser should never be null!"));
            return;
        }

        try {
            // get token and create a media controller
            final MediaSessionCompat.Token token = mediaBrowser.getSessionToken();
            final MediaControllerCompat mediaController = mediaCompatFactory.createMediaControllerCompat(token);
            // Added before registration so any later release() also unregisters the callbacks on
            // this controller.
            releasers.add(MediaControllerReleaser.of(mediaController, callbacks));

            // Callbacks are registered before the outcome of the future is set, so that a failure while registering
            // never hands out a `MediaControllerCompat`.
            for (MediaControllerCompat.Callback callback : callbacks) {
                mediaController.registerCallback(callback);
            }

            // simply set the outcome to check if the future has been cancelled. If it has, we need to clean up,
            // unregistering callbacks and disconnecting.
            try {
                // outcome() throws IllegalStateException if the future is already done, which in
                // practice means cancel() won first.
                future.outcome(mediaController);
            } catch (IllegalStateException e) {
                // thrown if future has been cancelled
                LOGGER.w("Can't set outcome on completed future, cleaning up.");
                // The caller cancelled, so nobody will take the controller; release unregisters
                // the callbacks and disconnects the browser.
                release();
                return; // bail early, clean up done
            }

            // outcome() was successful, so we have a controller. If the MediaControllerCompat is already "ready", go
            // ahead and manually trigger the callbacks that register for the event.
            if (mediaController.isSessionReady()) {
                // A session that is already ready will not fire onSessionReady for callbacks
                // registered late, so they are invoked here by hand.
                for (MediaControllerCompat.Callback callback : callbacks) {
                    callback.onSessionReady();
                }
            }
        } catch (RemoteException e) {
            LOGGER.w("Exception thrown while constructing MediaController: %s", e.getMessage());
            // Controller construction failed, create outcome, clean up.
            future.outcome(e);
            // The browser may still be connected, so release disconnects it even though no
            // controller was created.
            release(); // no future state changes can be counted on, any Controller will become unresponsive
        }
    }

    @Override
    public void onConnectionFailed() {
        LOGGER.i("Failed to connect to MediaBrowserService %s.", componentName);
        super.onConnectionFailed(); // no-op, but good practice anyway

        // outcome of this attempt is a failure. Create outcome, clean up
        future.outcome(new Exception("MediaBrowser connection failed."));
        release(); // no future state changes can be counted on, any Controller will become unresponsive
    }

    @Override
    public void onConnectionSuspended() {
        LOGGER.i("Connection to MediaBrowserService %s suspended.", componentName);
        super.onConnectionSuspended(); // no-op, but good practice anyway

        // at this point the binding to the MediaBrowserService is lost, so resources are released.
        // No need to create an outcome for the future, as this is _after_ that point in the Connection workflow
        release();
    }

    /**
     * Releases the resources this class holds, after asynchronously posting to the given {@link Handler} to allow any
     * pending actions to be performed before releasing.
     *
     * @param handler for scheduling of resource release after all pending actions processed.
     */
    public void release(@Nonnull final Handler handler) {
        // The handler provided here will complete processing on any synchronous object callbacks before it releases
        // resources, as resource release is submitted as Runnable to the queue.
        handler.post(new ReleaseRunnable());
    }

    /**
     * Releases the resources this class holds. This does not wait for any additional actions to complete before doing so.
     **/
    private void release() {
        // Each releaser runs on the calling thread, in insertion order.
        for (final Releaser releaser : releasers) {
            releaser.release();
        }
    }

    /**
     * Used by release(Handler) so that release runs only after the messages already queued on that
     * handler.
     */
    @VisibleForTesting
    class ReleaseRunnable implements Runnable {
        @Override
        public void run() {
            release();
        }
    }
}
