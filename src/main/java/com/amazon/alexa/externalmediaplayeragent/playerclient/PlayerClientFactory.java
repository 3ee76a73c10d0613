/*
 * Builds PlayerClient instances that share one attempt factory, the Handler qualified with
 * MediaThread and one PackageUtils. Each client gets its own RequestQueue and its own
 * single-thread executor. Clients for different components therefore queue and wait independently,
 * while all their controls execute through the same media handler.
 */
package com.amazon.alexa.externalmediaplayeragent.playerclient;

import amazon.speech.simclient.common.queue.RequestQueue;

import android.content.ComponentName;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.PackageUtils;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executors;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Qualifier;
import javax.inject.Singleton;

@Singleton
public class PlayerClientFactory {

    /**
     * Qualifier that selects the Handler used for media work; javax.inject expects qualifiers to
     * have runtime retention.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface MediaThread {
    }

    @Nonnull
    private final MediaControllerCreationAttemptFactory mediaControllerCreationAttemptFactory;
    @Nonnull
    private final Handler handler;
    @Nonnull
    private final PackageUtils packageUtils;

    @Inject
    public PlayerClientFactory(@Nonnull MediaControllerCreationAttemptFactory mediaControllerCreationAttemptFactory,
                               @MediaThread @Nonnull Handler handler,
                               @Nonnull PackageUtils packageUtils) {
        this.mediaControllerCreationAttemptFactory = mediaControllerCreationAttemptFactory;
        this.handler = handler;
        this.packageUtils = packageUtils;
    }

    @Nonnull
    public PlayerClient createPlayerClient(@Nonnull ComponentName componentName,
                                           @Nonnull MediaControllerCompat.Callback callback,
                                           @Nonnull PlayerClient.ControlExecutionCallback controlExecutionCallback) {
        return new PlayerClient(mediaControllerCreationAttemptFactory,
                handler,
                componentName,
                callback,
                new RequestQueue(),
                Executors.newSingleThreadExecutor(
                        new ThreadFactoryBuilder()
                                .setNameFormat(String.format("TransportControlQueueRequestExecutor-%s-%%d", componentName.getPackageName()))
                                .build()),
                packageUtils,
                controlExecutionCallback);
    }
}
