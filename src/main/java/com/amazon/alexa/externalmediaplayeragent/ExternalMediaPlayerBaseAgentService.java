/*
 * Android Service that hosts the external media player agent. onCreate builds the Dagger
 * component, injects the two Lazy fields, and initializes the agent. Each non-null start intent is
 * first passed to the subclass hook handleStartAction and then to the agent. onDestroy cancels any
 * pending self-stop and tears the agent down. startType is the value onStartCommand returns to the
 * system; changing it restarts the service so the new value is reported, and START_NOT_STICKY also
 * schedules stopSelf after 24 hours on the injected main-thread handler. Binding is not supported.
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.amazon.alexa.externalmediaplayeragent.daggermodules.ContextModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.ExternalMediaPlayerBaseAgentServiceModule;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import dagger.Lazy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Qualifier;

/**
 * The main entry point for the service. This service is used to handle all the discovery, messaging
 * and directives to the ExternalMediaPlayer.
 */
public abstract class ExternalMediaPlayerBaseAgentService extends Service {

    private static final NiceLogger LOGGER =
            Logger.forClass(ExternalMediaPlayerBaseAgentService.class);

    /**
     * 24 hours, which is 86,400,000 ms. This is how long a START_NOT_STICKY service keeps running
     * before it stops itself.
     */
    private static final long STOP_SELF_DELAY_MS = TimeUnit.HOURS.toMillis(24);

    /**
     * The injector wraps this in DoubleCheck.lazy, so the agent is first built at the get() call
     * in onCreate, and later get() calls return that same instance.
     */
    @Inject Lazy<ExternalMediaPlayerAgent> externalMediaPlayerAgent;

    /**
     * Starts as START_STICKY and is returned from every onStartCommand, so the system's restart
     * behaviour follows the latest value passed to startType(int).
     */
    private int startType = START_STICKY;

    @MainThread @Inject Lazy<Handler> handler;

    /**
     * A single shared Runnable, so that removeCallbacks can cancel exactly the stop that
     * postDelayed scheduled.
     */
    private final Runnable delayStopSelfService =
            new Runnable() {
                @Override
                public void run() {
                    stopSelf();
                }
            };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is rejected, so clients must reach the service through start intents.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service itself serves both as the module argument and as the Context. inject must
        // fill the Lazy fields before the agent is used on the next statement.
        DaggerExternalMediaPlayerAgentServiceComponent.builder()
                .externalMediaPlayerBaseAgentServiceModule(
                        new ExternalMediaPlayerBaseAgentServiceModule(this))
                .contextModule(new ContextModule(this))
                .build()
                .inject(this);

        externalMediaPlayerAgent.get().init();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting a sticky service. Neither the subclass
        // hook nor the agent is called, and the current start type is returned unchanged.
        if (intent == null) {
            return startType;
        }

        // The subclass sees the current start type before the agent handles the intent.
        handleStartAction(startType);

        // Handle the intent
        externalMediaPlayerAgent.get().handleIntent(intent);

        return startType;
    }

    /**
     * Example: switching from START_STICKY to START_NOT_STICKY stores the new value, issues a
     * fresh start so the next onStartCommand returns it, and schedules a stop in 24 hours. Passing
     * the value already stored only logs and returns, with no restart and no rescheduling.
     */
    public void startType(int startType) {
        if (this.startType == startType) {
            LOGGER.d("New start type is the same as the previous start type, ignoring.");
            return;
        }
        LOGGER.i("Switching start type to [%d].", startType);
        this.startType = startType;

        // Start the service again so the new start type takes effect.
        startService(new Intent(this, getClass()));
        delayStopServiceIfNotSticky();
    }

    private void delayStopServiceIfNotSticky() {
        // Clearing first keeps at most one stop pending. Switching back to a sticky type cancels
        // any earlier scheduled stop.
        handler.get().removeCallbacks(delayStopSelfService);
        if (startType == START_NOT_STICKY) {
            LOGGER.i("Scheduling stop service after a delay of [%d] ms.", STOP_SELF_DELAY_MS);
            handler.get().postDelayed(delayStopSelfService, STOP_SELF_DELAY_MS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A pending delayed stop must not outlive this instance.
        handler.get().removeCallbacks(delayStopSelfService);
        // The agent is torn down only after the pending stop is removed.
        externalMediaPlayerAgent.get().teardown();
    }

    /**
     * Called with the current start type on every non-null start intent, just before the agent
     * handles it.
     */
    public abstract void handleStartAction(int startType);

    /**
     * Qualifier that tells apart the main-thread Handler binding injected into the handler field.
     */
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface MainThread {}
}
