/*
 * Keeps the agent service sticky while any registered player is playing, and lets it fall back to
 * not-sticky after a quiet period. init() schedules a first not-sticky switch one minute out, and
 * then every playback state change recounts the playing players across the registry. Any playing
 * player cancels the pending switch and posts an immediate sticky switch; with none playing, a
 * not-sticky switch is scheduled ten minutes out unless one is already held. The single
 * delaySwitchToNotSticky field is shared by both paths, and every switch runs through the injected
 * handler.
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.app.Service;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerPlaybackState;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerStateChangeListener;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.base.Optional;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Switches the agent service between a sticky and a non-sticky start type, depending on whether any
 * player is currently playing.
 */
@Singleton
public class ExternalMediaPlayerAgentServiceStartTypeManager implements PlayerStateChangeListener {
    private static final NiceLogger LOGGER = Logger.forClass(ExternalMediaPlayerAgentServiceStartTypeManager.class);

    /**
     * The delays are 60000 ms after init and 600000 ms after playback stops.
     */
    private static final long NON_STICKY_DELAY_MS_INIT = TimeUnit.MINUTES.toMillis(1);
    private static final long NON_STICKY_DELAY_MS_PLAYING = TimeUnit.MINUTES.toMillis(10);

    @Nonnull
    private final Handler handler;
    @Nonnull
    private final ExternalMediaPlayerBaseAgentService externalMediaPlayerBaseAgentService;
    @Nonnull
    private final PlayerRegistry playerRegistry;

    /**
     * The field stays non-null from scheduling until immediateSticky clears it, even after its
     * runnable has run. For example, once the one-minute switch from init fires, a later
     * non-playing state change schedules nothing new.
     */
    private Runnable delaySwitchToNotSticky = null;

    @Inject
    public ExternalMediaPlayerAgentServiceStartTypeManager(
            @ExternalMediaPlayerBaseAgentService.MainThread @Nonnull final Handler handler,
            @Nonnull final ExternalMediaPlayerBaseAgentService externalMediaPlayerBaseAgentService,
            @Nonnull final PlayerRegistry playerRegistry) {
        this.handler = handler;
        this.externalMediaPlayerBaseAgentService = externalMediaPlayerBaseAgentService;
        this.playerRegistry = playerRegistry;
    }

    public void init() {
        // Unless a player starts playing in the meantime, switch to non-sticky after the first minute.
        delayedNotSticky(NON_STICKY_DELAY_MS_INIT);
    }

    @Override
    public void onPlayerChanged(@Nonnull final Player player) {
    }

    @Override
    public void onPlaybackStateChanged(@Nonnull final Player player,
                                       @Nonnull final PlayerPlaybackState newPlaybackState,
                                       @Nonnull final PlayerPlaybackState oldPlaybackState) {
        manageStartType();
    }

    /**
     * Called on playback state changes; decides whether the service should be sticky or non-sticky.
     */
    @VisibleForTesting
    void manageStartType() {
        // A player counts only if its controller is still present and reports STATE_PLAYING; an
        // absent controller or a null playback state counts as not playing.
        long playingPlayers = 0;
        for (final Player player : playerRegistry.players()) {
            final Optional<MediaControllerCompat> mediaControllerCompat = player.weakMediaController();
            if (!mediaControllerCompat.isPresent()) {
                continue;
            }
            final PlaybackStateCompat playbackStateCompat = mediaControllerCompat.get().getPlaybackState();
            if (playbackStateCompat != null && (playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING)) {
                ++playingPlayers;
            }
        }

        // While something is playing the service is sticky; otherwise it switches to non-sticky after a delay.
        if (playingPlayers > 0) {
            LOGGER.d("[%d] players are playing, making sure we are started as a sticky service.", playingPlayers);
            immediateSticky();
        } else {
            // For example, with two players paused and none playing, this schedules a switch
            // 600000 ms out, unless a switch is already held or has already run.
            delayedNotSticky(NON_STICKY_DELAY_MS_PLAYING);
        }
    }

    /**
     * Immediately switches the {@link ExternalMediaPlayerBaseAgentService} to a sticky state.
     */
    private void immediateSticky() {
        if (delaySwitchToNotSticky != null) {
            LOGGER.i("Removing scheduled (or completed) switch to non-sticky.");
            // Removing the runnable cancels it if it is still queued, and clearing the field lets
            // the next idle period schedule a fresh switch.
            handler.removeCallbacks(delaySwitchToNotSticky);
            delaySwitchToNotSticky = null;
        }

        // The sticky switch is posted rather than run directly, so it executes on the handler's
        // thread after any work already queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                externalMediaPlayerBaseAgentService.startType(Service.START_STICKY);
            }
        });
    }

    /**
     * Schedules a switch to a non-sticky state after the given delay, unless one is already scheduled.
     */
    private void delayedNotSticky(long delayMs) {
        // A held switch keeps its first deadline. For example, after a sticky switch, a pause at
        // minute 3 schedules minute 13, and a second pause at minute 7 changes nothing.
        if (delaySwitchToNotSticky != null) {
            return;
        }

        delaySwitchToNotSticky = new Runnable() {
            @Override
            public void run() {
                externalMediaPlayerBaseAgentService.startType(Service.START_NOT_STICKY);
            }
        };

        LOGGER.i("Scheduling switch to non-sticky after a delay of [%d] ms.", delayMs);
        handler.postDelayed(delaySwitchToNotSticky, delayMs);
    }

}
