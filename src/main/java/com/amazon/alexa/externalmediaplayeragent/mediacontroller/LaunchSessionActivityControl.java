/*
 * Launches the activity a media session exposes as its session activity by sending that
 * PendingIntent, and reports the outcome through a callback. The context is held weakly, so a
 * collected context ends as a failure rather than a send. Every outcome goes through
 * CallbackWrapper, which reposts it onto the given Handler: success comes from the send's finished
 * hook, failure from any early exit or cancellation. As a result the caller's callback runs on
 * that handler's thread. isSupported is unconditionally true, so the real outcome is only known
 * once execute runs.
 */
package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;

import java.lang.ref.WeakReference;

import javax.annotation.Nonnull;

import lombok.ToString;

/**
 * Performs the launching of a MediaSession's associated activity.
 */
@ToString(onlyExplicitlyIncluded = true)
public class LaunchSessionActivityControl extends TransportControl {

    private static final NiceLogger LOGGER = Logger.forClass(LaunchSessionActivityControl.class);

    @Nonnull
    private final WeakReference<Context> contextWeakReference;

    @Nonnull
    private final Callback callback;

    @Nonnull
    private final Handler handler;

    LaunchSessionActivityControl(
        @Nonnull final WeakReference<Context> contextWeakReference,
        @Nonnull final Callback callback,
        @Nonnull final Handler handler) {
        this.contextWeakReference = contextWeakReference;
        // Wrapping here means every onSuccess and onFailure below reaches the caller's callback
        // through handler.post. The wrapper throws IllegalArgumentException if callback or handler
        // is null.
        this.callback = new CallbackWrapper(callback, handler);
        this.handler = handler;
    }

    @Override
    public void execute(@Nonnull MediaControllerCompat mediaController) {
        // Once the weak reference is cleared, execute reports failure and stops before touching
        // the session.
        final Context context = contextWeakReference.get();
        if (context == null) {
            LOGGER.i("Context reference cleared, unable to send session activity PendingIntent.");
            callback.onFailure();
            return;
        }

        PendingIntent sessionActivity = mediaController.getSessionActivity();
        if (sessionActivity == null) {
            LOGGER.i("No session activity set on media session, unable to launch.");
            callback.onFailure();
            return;
        }

        try {
            // Sends with request code 0 and no fill-in intent. OnFinishedAdapter fires onSuccess
            // when the send finishes, and the platform invokes it on this handler.
            sessionActivity.send(context, 0, null, new OnFinishedAdapter(), this.handler);
        } catch (PendingIntent.CanceledException e) {
            LOGGER.i("PendingIntent has been canceled or is otherwise no longer able to execute the request (%s).", e.getMessage());
            callback.onFailure();
        }
    }

    @Override
    public boolean isSupported(@Nonnull MediaControllerCompat mediaController) {
        // Always true: whether the launch can happen is only learned in execute, which reports it
        // through the callback.
        return true;
    }

    @VisibleForTesting
    class OnFinishedAdapter implements PendingIntent.OnFinished {
        @Override
        public void onSendFinished(
            PendingIntent pendingIntent,
            Intent intent,
            int resultCode,
            String resultData,
            Bundle resultExtras) {
            LOGGER.i("PendingIntent.send() finished.");
            // Success is reported whatever resultCode the send finished with.
            callback.onSuccess();
        }
    }

    static class CallbackWrapper implements Callback {
        @Nonnull
        private final Callback callback;

        @Nonnull
        private final Handler handler;

        public CallbackWrapper(@Nonnull Callback callback, @Nonnull Handler handler) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            this.callback = callback;
            if (handler == null) {
                throw new IllegalArgumentException("handler is null");
            }
            this.handler = handler;
        }

        @Override
        public void onSuccess() {
            // Posting queues the call on the handler's looper, so it runs after the current call
            // returns even when already on that thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }

        @Override
        public void onFailure() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            });
        }
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
