package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Control that allows for lazy initialization of the actual action.
 */
public class LazyControl extends TransportControl {

    private static final NiceLogger LOGGER = Logger.forClass(LazyControl.class);

    private final long timeout;
    @Nonnull
    private final TimeUnit timeoutUnit;
    @Nonnull
    private final SettableFuture<TransportControl> future;

    /**
     * Set by the first get(); from then on, get() polls with a zero timeout so only one call pays
     * the wait.
     */
    private boolean waited;

    LazyControl(long timeout, @Nonnull TimeUnit timeoutUnit) {
        this(timeout, timeoutUnit, SettableFuture.create());
    }

    @VisibleForTesting
    LazyControl(long timeout, @Nonnull TimeUnit timeoutUnit, @Nonnull final SettableFuture<TransportControl> future) {
        this.future = future;
        this.timeout = timeout;
        this.timeoutUnit = timeoutUnit;
        this.waited = false;
    }

    @Override
    public void execute(@Nonnull MediaControllerCompat mediaController) {
        // A null result (not set, failed, timed out or interrupted) makes execute a no-op.
        TransportControl action = get();
        if (action != null) {
            action.execute(mediaController);
        }
    }

    @Override
    public boolean isSupported(@Nonnull MediaControllerCompat mediaController) {
        TransportControl control = get();
        // An unresolved control counts as supported, and execute() then does nothing.
        return control == null || control.isSupported(mediaController);

    }

    /**
     * Block on the lazy object until the timeout period is met.  Only the first call waits for the timeout;
     * later calls do not block.
     */
    @VisibleForTesting
    @CheckForNull
    synchronized TransportControl get() {
        // Example: with a 500 ms timeout, the first call waits up to 500 ms; later calls return at
        // once with the value or null.
        long timeoutToUse = waited ? 0 : timeout;
        // Marked before waiting, so a first call that times out or is interrupted still ends the
        // grace period for later callers.
        waited = true;
        try {
            LOGGER.i("Retrieving lazy action.");
            return future.get(timeoutToUse, timeoutUnit);
        } catch (InterruptedException e) {
            LOGGER.w("Interrupted while waiting for lazy action.");
            // Restores the interrupt flag so callers further up still see it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            LOGGER.w("Unexpected exception waiting for lazy action.");
        } catch (TimeoutException e) {
            LOGGER.w("Timed out waiting for lazy action.");
        }
        return null;
    }

    /**
     * Provide a value for the lazy object.
     *
     * @param action the action to set
     */
    public void set(@Nonnull TransportControl action) {
        LOGGER.i("Action set to %s.", action);
        // Only the first set takes effect; SettableFuture ignores later values.
        future.set(action);
    }

    @Override
    @Nonnull
    public String toString() {
        // find the detailed class, if and only if the future object is already set.
        String detailedClass = null;
        boolean shouldShowNotYet = false;
        TransportControl detailedControl = null;
        try {
            // Zero-timeout poll so toString never blocks and leaves the waited flag untouched.
            detailedControl = future.get(0L, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            shouldShowNotYet = true;
        } catch (TimeoutException e) {
            shouldShowNotYet = true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            shouldShowNotYet = true;
        }
        if (detailedControl != null) {
            detailedClass = detailedControl.toString();
        } else if (shouldShowNotYet) {
            // Retrieving the action failed, so it may not have been set yet.
            detailedClass = "(Action may not have been set yet)";
        }
        // Format a string mimicking the default toString using the hash code followed by the details
        return String.format(
            "%s@%s(%s, %s, %d, %s)",
            getClass().getSimpleName(),
            Integer.toHexString(hashCode()),
            detailedClass,
            timeoutUnit,
            timeout,
            waited);
    }
}
