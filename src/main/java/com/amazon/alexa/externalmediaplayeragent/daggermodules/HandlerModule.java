/*
 * Provides the Android Handlers used across the agent. One is bound to the main looper, and three
 * are each backed by a newly created HandlerThread named after its role. Each background thread is
 * started before its looper is read. A further binding collects the three background handlers,
 * without the main one, into a single immutable set. Qualifier annotations keep the four Handler
 * bindings apart, since they share one type.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.amazon.alexa.externalmediaplayeragent.ExternalMediaPlayerBaseAgentService;
import com.amazon.alexa.externalmediaplayeragent.directives.IntentDirectiveExecutor;
import com.amazon.alexa.externalmediaplayeragent.playerclient.PlayerClientFactory;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerStorage;
import com.google.common.collect.ImmutableSet;

import dagger.Provides;

import java.util.Set;

import javax.inject.Singleton;

@dagger.Module
public class HandlerModule {

    @ExternalMediaPlayerBaseAgentService.MainThread
    @Provides
    @Singleton
    public Handler provideMainHandler() {
        // Wraps the process main looper; no thread is created, so this handler only posts work to
        // the UI thread.
        return new Handler(Looper.getMainLooper());
    }

    @PlayerClientFactory.MediaThread
    @Provides
    @Singleton
    public Handler provideMediaHandler() {
        HandlerThread handlerThread = new HandlerThread("MediaHandlerThread");
        // start must come before getLooper, because HandlerThread.getLooper returns null when the
        // thread has not been started. Nothing in this module ever quits these threads.
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    @IntentDirectiveExecutor.DirectiveExecutorThread
    @Provides
    @Singleton
    public Handler provideDirectiveHandler() {
        HandlerThread handlerThread = new HandlerThread("DirectiveHandlerThread");
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    @PlayerStorage.PlayerStorageThread
    @Provides
    @Singleton
    public Handler providePlayerStorageHandler() {
        HandlerThread handlerThread = new HandlerThread("PlayerStorageHandlerThread");
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    /**
     * Gathers only the three background handlers, leaving out the main handler. ImmutableSet.of
     * rejects null elements, and it would keep one copy if the same Handler were passed twice.
     */
    @Provides
    @Singleton
    public Set<Handler> provideHandlerSet(
            @PlayerClientFactory.MediaThread final Handler playerMediaThread,
            @IntentDirectiveExecutor.DirectiveExecutorThread final Handler directiveHandler,
            @PlayerStorage.PlayerStorageThread final Handler playerStorageHandler) {
        return ImmutableSet.of(
                playerMediaThread,
                directiveHandler,
                playerStorageHandler
        );
    }
}
