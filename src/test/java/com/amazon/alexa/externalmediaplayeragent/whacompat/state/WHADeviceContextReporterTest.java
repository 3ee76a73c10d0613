/*
 * Builds a WHADeviceContextReporter with only a ClusterManager, a MediaFactory and a
 * PlaybackClock, and asks it for the playback state of a fresh MediaSessionCompat that has never
 * been given a PlaybackStateCompat. The player it reports must carry the given id, the state IDLE
 * and no supported operations.
 */
package com.amazon.alexa.externalmediaplayeragent.whacompat.state;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaFactory;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.PlaybackState;
import com.amazon.alexa.externalmediaplayeragent.utils.PlaybackClock;
import com.amazon.alexa.externalmediaplayeragent.whacompat.ClusterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WHADeviceContextReporterTest {

    @Test
    public void aSessionWithNoPlaybackStateYetIsReportedIdle() throws RemoteException {
        final ClusterManager clusterManager = new ClusterManager();
        final WHADeviceContextReporter reporter = new WHADeviceContextReporter(
                null, clusterManager, new MediaFactory(), new PlaybackClock(), null, null, null);
        // Lets the ClusterManager's work posted to the main looper run before the reporter is
        // used.
        ShadowLooper.idleMainLooper();
        final Context context = RuntimeEnvironment.getApplication();
        // No playback state is ever set on this session, so its controller has none to give.
        final MediaSessionCompat session = new MediaSessionCompat(context, "NoStateYet");

        final PlaybackState.Player player = reporter.buildPlayerPlaybackState(
                new MediaControllerCompat(context, session.getSessionToken()), "P", "Kitchen");

        assertEquals("P IDLE []", player.playerId() + " " + player.state() + " " + player.supportedOperations());
        // Releases the session and stops the ClusterManager so that neither outlives the test.
        session.release();
        clusterManager.destroy();
    }
}
