package com.amazon.alexa.externalmediaplayeragent.playerclient;

import android.support.v4.media.session.MediaControllerCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.utils.SingleCountDownLatch;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Custom implementation of a {@link java.util.concurrent.Future} used for communicating the outcome of creating a
 * MediaController to interested clients. Clients can use this class to safely query for the MediaController,
 * synchronously waiting for it to be available.
 */
class MediaControllerFuture implements Future<MediaControllerCompat> {
    private static final NiceLogger LOGGER = Logger.forClass(MediaControllerFuture.class);

    /**
     * The only time throwable doesn't contain an exception is when the Future is cancelled, as cancellation doesn't
     * have an associated user error. This is the sentinel value replacing the throwable for that case.
     */
    private static final Throwable CANCELLED_SENTINEL = new Throwable();

    // At most one of these is non-null once the outcome is set; both are set together in outcome().

    /**
     * The created MediaController, null if there is no created controller.
     */
    @Nullable
    private volatile MediaControllerCompat mediaController;

    /**
     * A Throwable representing the reason that the {@link MediaControllerCompat} could not be created or is otherwise
     * being returned. Null if the Future didn't fail.
     */
    @Nullable
    private volatile Throwable throwable;

    /**
     * Counts down exactly once, in outcome(). isDone() reads its count, and both get() variants
     * wait on it.
     */
    @Nonnull
    private final SingleCountDownLatch countDownLatch;

    /**
     * Starts undone: neither field is set and the latch count is nonzero.
     */
    MediaControllerFuture() {
        countDownLatch = new SingleCountDownLatch();
    }

    @VisibleForTesting
    MediaControllerFuture(@Nonnull final SingleCountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
    }

    /**
     * Returns the MediaControllerCompat or throws, as appropriate. This method never blocks on the latch. It should
     * always be called after {@code countDownLatch.await()}.
     *
     * @return the {@link MediaControllerCompat} if it was created
     * @throws CancellationException if the Future was cancelled
     * @throws ExecutionException if the Future failed execution
     */
    private synchronized MediaControllerCompat result() throws ExecutionException, CancellationException {
        // throwable is checked first. If called before any outcome, both fields are null and this
        // returns null, which is why callers await the latch first.
        if (throwable != null) {
            // CANCELLED_SENTINEL is never returned to the client, just thrown.
            if (throwable == CANCELLED_SENTINEL) {
                throw new CancellationException();
            }
            throw new ExecutionException(throwable);
        }
        return mediaController;
    }

    /**
     * Sets the outcome of this Future, which is either the MediaControllerCompat or a Throwable.
     *
     * @param mediaController the created MediaControllerCompat
     * @param throwable the Throwable indicating why the MediaControllerCompat could not be created.
     * @throws IllegalStateException if {@code isDone()} is already true, indicating the outcome has been set.
     */
    private synchronized void outcome(@Nullable final MediaControllerCompat mediaController,
                                      @Nullable final Throwable throwable) {
        // The check and the writes share one lock, so of two racing outcome() or cancel() calls
        // only the first succeeds and the other gets IllegalStateException.
        if (isDone()) {
            throw new IllegalStateException("Can't set outcome on a completed future!");
        }

        // Both fields are written before countDown(), so a thread released from await() always
        // sees the final outcome.
        this.mediaController = mediaController;
        this.throwable = throwable;

        // allow all threads blocking on get()/get(long, TimeUnit) to check outcome.
        countDownLatch.countDown();
    }

    public void outcome(@Nonnull final MediaControllerCompat mediaController) {
        outcome(mediaController, null);
    }

    public void outcome(@Nonnull final Throwable throwable) {
        outcome(null, throwable);
    }

    /**
     * Cancels this Future if it isn't done. In this case, done means that {@code outcome(MediaControllerCompat)} or
     * {@code outcome(Throwable)} was called.
     *
     * @param mayInterruptIfRunning ignored
     * @return true if it could be cancelled, false otherwise
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Try to set the outcome to the cancelled sentinel. If the Future is already done, setting the outcome throws
        // and we return false, as cancellation of a completed Future is not possible.
        try {
            // Because cancel goes through outcome(), a later outcome(mediaController) throws
            // IllegalStateException. MediaControllerCreationAttempt relies on this to clean up
            // after cancellation.
            outcome(CANCELLED_SENTINEL);
            return true;
        } catch (IllegalStateException e) {
            LOGGER.i("Unable to cancel, future is already done.");
            return false;
        }
    }

    /**
     * Indicates whether the future was cancelled or not
     * @return true for cancelled, false otherwise
     */
    @Override
    public boolean isCancelled() {
        // throwable check is atomic, throwable is volatile. This is thread-safe, if throwable is non-null, it's
        // either some exception, or the cancelled sentinel.
        return throwable == CANCELLED_SENTINEL;
    }

    /**
     * True after success, failure or cancellation alike, since all three count the latch down.
     */
    @Override
    public boolean isDone() {
        return countDownLatch.getCount() == 0;
    }

    /**
     * Blocking call.
     *
     * @return the created MediaControllerCompat
     * @throws InterruptedException if interrupted
     * @throws CancellationException if Future was cancelled
     * @throws ExecutionException if the Future failed to produce a MediaControllerCompat
     */
    @Override
    public MediaControllerCompat get() throws InterruptedException, ExecutionException, CancellationException {
        // Waits without a time limit; an outcome or cancel() is the only thing that releases it.
        countDownLatch.await(); // block until countdown is finished throws InterruptedException
        return result(); // returns MediaControllerCompat or throws ExecutionException or CancellationException
    }

    /**
     * Blocking call.
     *
     * @param timeout see {@link java.util.concurrent.Future#get(long, TimeUnit)}
     * @param timeUnit see {@link java.util.concurrent.Future#get(long, TimeUnit)}
     * @return the created MediaControllerCompat
     * @throws InterruptedException if interrupted
     * @throws CancellationException if Future was cancelled
     * @throws ExecutionException if the Future failed to produce a MediaControllerCompat
     * @throws TimeoutException if timed out
     */
    @Override
    public MediaControllerCompat get(long timeout, @Nonnull final TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException, CancellationException {
        // await returns false when the timeout elapses before any outcome is set.
        if(!countDownLatch.await(timeout, timeUnit)) { // block until countdown is finished or time out throws InterruptedException
            throw new TimeoutException();
        }
        return result(); // returns MediaControllerCompat or throws ExecutionException or CancellationException
    }

    /**
     * Indicates if the session is non-null but not ready, or if the client threw an exception
     * @return true if the controller isn't null, but the session associated with it isn't ready, or if the client
     * threw some exception
     */
    public synchronized boolean isFailed() {
        // Reads the volatile field once, so the null check and isSessionReady() act on the same
        // reference. Before any outcome this returns false; after cancel() it returns true,
        // because the sentinel is non-null.
        final MediaControllerCompat mediaController = this.mediaController;
        return throwable != null
            || (mediaController != null && !mediaController.isSessionReady());
    }

    /**
     * Returns the MediaControllerCompat if it is immediately obtainable, without blocking.
     *
     * @return Optional<MediaControllerCompat> that is present if the MediaControllerCompat is immediately ready and a
     * session is present.
     */
    @Nonnull
    public Optional<MediaControllerCompat> getImmediately() {
        // read the volatile field once, then check whether the controller is ready, which doesn't block.
        final MediaControllerCompat mediaController = this.mediaController;
        // Returns absent both before the outcome and when the session is not ready; failure and
        // cancellation also give absent, so callers can't tell these cases apart here.
        if(mediaController != null && mediaController.isSessionReady()) {
            return Optional.of(mediaController);
        }
        return Optional.absent();
    }
}
