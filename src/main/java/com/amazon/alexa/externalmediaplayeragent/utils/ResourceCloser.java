/*
 * Shuts down shared resources on close(): it asks the looper behind each injected Handler to quit
 * safely, then closes the player storage.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import android.os.Handler;
import android.os.Looper;

import com.amazon.alexa.externalmediaplayeragent.players.PlayerStorage;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ResourceCloser implements AutoCloseable {
    @Nonnull
    private final Set<Handler> handlers;
    @Nonnull
    private final PlayerStorage playerStorage;

    @Inject
    public ResourceCloser(@Nonnull Set<Handler> handlers, @Nonnull PlayerStorage playerStorage) {
        this.handlers = handlers;
        this.playerStorage = playerStorage;
    }

    @Override
    public void close() {
        for (Handler handler : handlers) {
            Looper looper = handler.getLooper();
            if (looper != null) {
                // quitSafely lets messages already due be handled before the loop stops, but
                // returns without waiting for the loop to end.
                looper.quitSafely();
            }
        }

        playerStorage.close();
    }
}
