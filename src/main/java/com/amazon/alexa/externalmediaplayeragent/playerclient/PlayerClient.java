/*
 * Keeps one lazily created connection attempt to the media session service named by a
 * ComponentName and runs transport controls against it in queue order. Each enqueued control
 * becomes a request that waits on a dedicated executor, for up to ten seconds, for the shared
 * MediaController future. It then posts the control to the media handler and reports a
 * ControlExecutionResult on the enqueuer's handler. The attempt field is guarded by this object's
 * monitor. Only the releaser bound to that same attempt clears it, and that releaser also tells
 * the owner's callback the session ended.
 */
package com.amazon.alexa.externalmediaplayeragent.playerclient;

import amazon.speech.simclient.common.queue.QueueRequest;
import amazon.speech.simclient.common.queue.RequestQueue;

import android.content.ComponentName;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;

import com.amazon.alexa.externalmediaplayeragent.mediacontroller.TransportControl;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.utils.PackageUtils;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@RequiredArgsConstructor
public class PlayerClient {
    private static final NiceLogger LOGGER = Logger.forClass(PlayerClient.class);
    /**
     * 10 seconds is 10000 ms: the longest a queued control blocks waiting for the controller
     * before it reports ConnectionTimeout.
     */
    private static final long MEDIA_SESSION_CONNECTION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Outcome passed to ControlExecutionCallback; a request picks it from how the controller wait
     * ended and whether the control is supported.
     */
    public enum ControlExecutionResult {
        Success,
        Error,
        NotSupported,
        NotConnected,
        PlayerNotFound,
        ConnectionRejected,
        ConnectionTimeout,
        ConnectionAttemptInterrupted
    }

    public interface ControlExecutionCallback {
        void onComplete(@Nonnull TransportControl control, @Nonnull ControlExecutionResult result);
    }

    @Nonnull
    private final MediaControllerCreationAttemptFactory mediaControllerCreationAttemptFactory;
    @Nonnull
    private final Handler mediaHandler;
    @Getter
    @Accessors(fluent = true)
    @Nonnull
    private final ComponentName componentName;
    @Nonnull
    private final MediaControllerCompat.Callback callback;
    @Nonnull
    private final RequestQueue transportControlQueue;
    @Nonnull
    private final Executor transportControlQueueRequestExecutor;
    @Nonnull
    private final PackageUtils packageUtils;
    @Nonnull
    private final ControlExecutionCallback controlExecutionCallback;
    /**
     * The single live attempt, or null when there is none; it is read and written under this
     * object's lock and set to null only by the matching CreationAttemptReleaser.
     */
    @Nullable
    private MediaControllerCreationAttempt mediaControllerCreationAttempt;

    /**
     * Passed to each new attempt alongside the owner's callback, so the client can release its
     * attempt when the session is destroyed.
     */
    @Nonnull
    @VisibleForTesting
    final MediaControllerCompat.Callback controllerConnectionCallback = new ControllerConnectionCallback();

    /**
     * Starts an attempt if none exists; the returned future is dropped, so this call does not wait
     * for the connection.
     */
    public void connect() {
        mediaController();
    }

    /**
     * Does nothing when no attempt exists. Otherwise the future is cancelled with interruption, so
     * a request blocked in get() ends with CancellationException and reports
     * ConnectionAttemptInterrupted. The attempt is then released on the media handler.
     */
    public synchronized void disconnect() {
        if (mediaControllerCreationAttempt == null) {
            return;
        }

        mediaControllerCreationAttempt.future().cancel(true);
        if (!mediaControllerCreationAttempt.future().isDone()) {
            LOGGER.wtf("MediaController future should be done now!");
        }
        mediaControllerCreationAttempt.release(mediaHandler);
    }

    /**
     * Reuses the current attempt's future if there is one. Otherwise it builds a new attempt,
     * binds it to its releaser and posts it to the media handler, so the connection work runs on
     * that thread. Repeated calls share one future until the attempt is cleared.
     */
    @Nonnull
    synchronized Future<MediaControllerCompat> mediaController() {
        if (mediaControllerCreationAttempt != null) {
            return mediaControllerCreationAttempt.future();
        }

        LOGGER.i("No existing MediaController to reuse.");
        CreationAttemptReleaser releaser = new CreationAttemptReleaser();
        mediaControllerCreationAttempt = mediaControllerCreationAttemptFactory.createMediaControllerCreationAttempt(componentName,
                ImmutableList.of(callback, controllerConnectionCallback),
                ImmutableList.of(releaser));
        // The releaser has to exist before the attempt it identifies, so its instance is filled in
        // afterwards; until then release() returns early on null.
        releaser.instance(mediaControllerCreationAttempt);
        mediaHandler.post(mediaControllerCreationAttempt);
        return mediaControllerCreationAttempt.future();
    }

    /**
     * Never blocks: gives absent when no attempt exists, otherwise whatever the future reports at
     * this moment.
     */
    @Nonnull
    public synchronized Optional<MediaControllerCompat> weakMediaController() {
        return (mediaControllerCreationAttempt != null) ? mediaControllerCreationAttempt.future().getImmediately() : Optional.absent();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the completion callback runs back on
     * the thread that enqueued.
     */
    public void enqueueTransportControl(@Nonnull TransportControl control) {
        enqueueTransportControl(control, new Handler());
    }

    public void enqueueTransportControl(@Nonnull TransportControl control, @Nonnull Handler handler) {
        LOGGER.i("Enqueueing %s.", control);
        transportControlQueue.enqueue(new TransportControlRequest(control, handler));
    }

    /**
     * One queued control; its result callback is delivered before onFinished() is called.
     */
    @VisibleForTesting
    @RequiredArgsConstructor
    class TransportControlRequest extends QueueRequest {

        @Nonnull
        private final TransportControl control;
        @Nonnull
        private final Handler originalHandler;

        @Override
        protected void onInvoke(InvocationMetadata invocationMetadata) {
            // Waiting for the controller blocks, so it runs on the client's own single-thread
            // executor rather than on onInvoke's calling thread.
            transportControlQueueRequestExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Example: if the session never connects, get() throws TimeoutException
                        // after 10000 ms and the control finishes with ConnectionTimeout.
                        MediaControllerCompat mediaController = mediaController().get(MEDIA_SESSION_CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                        if (mediaController == null) {
                            LOGGER.i("Failed to get a media controller instance. Assuming the connection timed out.");
                            doFinish(ControlExecutionResult.ConnectionTimeout);
                        } else {
                            executeControl(mediaController);
                        }
                    } catch (InterruptedException e) {
                        LOGGER.e("We were interrupted while creating the media controller.");
                        doFinish(ControlExecutionResult.ConnectionAttemptInterrupted);
                    } catch (CancellationException e) {
                        LOGGER.e("The attempt to acquire a media controller was cancelled.");
                        doFinish(ControlExecutionResult.ConnectionAttemptInterrupted);
                    } catch (TimeoutException e) {
                        LOGGER.i("Failed to execute control due to connection timeout.");
                        doFinish(ControlExecutionResult.ConnectionTimeout);
                    } catch (ExecutionException e) {
                        LOGGER.e("An error occurred while creating a media controller: [%s]", e);
                        // A failed attempt is split by whether the service is still present: a
                        // missing service gives PlayerNotFound, a present one ConnectionRejected.
                        if (!packageUtils.serviceExists(componentName)) {
                            doFinish(ControlExecutionResult.PlayerNotFound);
                        } else {
                            doFinish(ControlExecutionResult.ConnectionRejected);
                        }
                    }
                }
            });
        }

        /**
         * Runs on the media handler, the same thread the attempt was posted to; an unsupported
         * control is reported as NotSupported and is not executed.
         */
        private void executeControl(final MediaControllerCompat mediaController) {
            mediaHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!control.isSupported(mediaController)) {
                        LOGGER.w("Transport control [%s] is not supported", control);
                        doFinish(ControlExecutionResult.NotSupported);
                    } else {
                        LOGGER.i("Executing [%s]", control);
                        control.execute(mediaController);
                        doFinish(ControlExecutionResult.Success);
                    }
                }
            });
        }

        /**
         * Delivers the result on the handler given at enqueue time, calling the client callback
         * first and then onFinished().
         */
        private void doFinish(final ControlExecutionResult result) {
            originalHandler.post(new Runnable() {
                @Override
                public void run() {
                    controlExecutionCallback.onComplete(control, result);
                    onFinished();
                }
            });
        }
    }

    /**
     * Clears the client's attempt only if it is still the one this releaser was bound to, so a
     * late release from an old attempt cannot drop a newer one. The owner's callback then gets
     * onSessionDestroyed.
     */
    @VisibleForTesting
    class CreationAttemptReleaser implements Releaser {
        @Setter
        @Accessors(fluent = true, chain = false)
        @Nullable
        private MediaControllerCreationAttempt instance;

        @Override
        public void release() {
            synchronized (PlayerClient.this) {
                if (instance == null || mediaControllerCreationAttempt != instance) {
                    return;
                }
                LOGGER.i("Releasing reference to MediaControllerCreationAttempt.");
                mediaControllerCreationAttempt = null;
                callback.onSessionDestroyed();
            }
        }
    }

    /**
     * On session destruction, releases the current attempt on the media handler; a null field
     * means it was already cleared.
     */
    private class ControllerConnectionCallback extends MediaControllerCompat.Callback {
        @Override
        public void onSessionDestroyed() {
            synchronized (PlayerClient.this) {
                LOGGER.i("MediaController disconnected from %s.", componentName);
                if (mediaControllerCreationAttempt != null) {
                    mediaControllerCreationAttempt.release(mediaHandler);
                }
            }
        }
    }
}
