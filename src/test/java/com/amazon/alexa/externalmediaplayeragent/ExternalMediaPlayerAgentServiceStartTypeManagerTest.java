/*
 * Checks how long the agent service stays sticky and when it leaves the foreground. Sticky here
 * means that the service last published itself as persistent to the device's runtime persistence.
 * Each test drives the real service through the host Device: setUp clears the persistence record,
 * creates the device and sends a broadcast that starts the service. The tests then advance the
 * device clock with waitFor and read the last published flag. A player must be installed,
 * announced with a package-added broadcast and authorized by directive before directives naming it
 * reach it.
 */
package com.amazon.alexa.externalmediaplayeragent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.fireos.runtimepersistent.RuntimePersistentManager;
import com.example.player.PlayerService;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The start type follows playback, with persistence and foreground, driven through the service by the host. */
@RunWith(RobolectricTestRunner.class)
public class ExternalMediaPlayerAgentServiceStartTypeManagerTest {
    private static final String PLAYER = "com.example.player";

    private Device device;

    @Before
    public void setUp() {
        RuntimePersistentManager.clear();
        device = new Device();
        device.create();
        // Any broadcast to the service is a start command.
        device.broadcast(new Intent("com.amazon.speech.CONNECTIVITY_ACTION"));
    }

    @After
    public void tearDown() {
        device.destroy();
    }

    @Test
    public void theServiceGoesNotStickyAMinuteAfterItStartsAndStopsItselfADayLater() {
        assertTrue(persistent());
        assertFalse(shadowOf(device.service()).isForegroundStopped());

        // The switch falls exactly at sixty seconds: after 59 s the flag is still set, and one
        // more second clears it and stops the foreground.
        device.waitFor(TimeUnit.SECONDS.toMillis(59));
        assertTrue(persistent());
        device.waitFor(TimeUnit.SECONDS.toMillis(1));
        assertFalse(persistent());
        assertTrue(shadowOf(device.service()).isForegroundStopped());

        // With no player playing, a further 24 hours later the service has stopped itself and the
        // device holds no instance of it.
        device.waitFor(TimeUnit.HOURS.toMillis(24));
        assertNull(device.service());
    }

    @Test
    public void aPlayingPlayerKeepsTheServiceStickyUntilTenMinutesAfterItStops() {
        authorizePlayer();
        directive("Play");
        device.waitFor(TimeUnit.MINUTES.toMillis(1));
        assertTrue(persistent());

        // Pausing starts a ten-minute count: 599 s later the flag is still set, and at 600 s it
        // clears.
        directive("Pause");
        device.waitFor(TimeUnit.SECONDS.toMillis(599));
        assertTrue(persistent());
        device.waitFor(TimeUnit.SECONDS.toMillis(1));
        assertFalse(persistent());
    }

    @Test
    public void onlyAPlayingPlayerCancelsTheSwitch() {
        authorizePlayer();
        // Connecting to the player and putting it in STATE_BUFFERING does not count as playing, so
        // one minute later the service goes not sticky, just as with no player.
        device.broadcast(new Intent(APIConstants.Intent.ACTION_CONNECT).putExtra(APIConstants.Intent.EXTRA_COMPONENT_NAME,
                new ComponentName(PLAYER, PlayerService.class.getName())));
        device.player(PLAYER, player -> player.changeState(PlaybackStateCompat.STATE_BUFFERING, 0));

        device.waitFor(TimeUnit.MINUTES.toMillis(1));
        assertFalse(persistent());
    }

    /**
     * Installs the player package with version "1.0", announces it and authorizes it as player id
     * P, which the directive helper names in its payload.
     */
    private void authorizePlayer() {
        device.install(PLAYER, null, "1.0", null);
        device.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PLAYER)));
        device.directive("ExternalMediaPlayer", "AuthorizeDiscoveredPlayers", "m", "{\"players\": [{\"localPlayerId\": \""
                + PLAYER + "\", \"authorized\": true, \"metadata\": {\"playerId\": \"P\", \"skillToken\": \"t\"}}]}", false);
    }

    private void directive(String name) {
        device.directive("Alexa.PlaybackController", name, "m", "{\"playerId\": \"P\"}", false);
    }

    /** What the service last published to the device's runtime persistence. */
    private static boolean persistent() {
        return RuntimePersistentManager.published("com.amazon.alexa.externalmediaplayer");
    }
}
