/*
 * Sends a directive naming a player id the agent does not know, and checks that exactly one metric
 * is recorded. That metric is a PLAYER_UNKNOWN player-error count of 1.0, whose productType is the
 * unknown id.
 */
package com.amazon.alexa.externalmediaplayeragent.metrics;

import static org.junit.Assert.assertEquals;

import com.amazon.client.metrics.common.MetricsFactory;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetricsManagerTest {

    @Test
    public void directiveForAnUnknownPlayerCountsItsPlayerError() {
        final MetricsFactory metrics = MetricsFactory.getInstance(RuntimeEnvironment.getApplication());
        final Device device = new Device();
        device.create();
        // Cleared after the device is created, so only the metrics caused by the directive remain.
        metrics.clearRecordedMetrics();

        device.directive("Alexa.PlaybackController", "Pause", "m-1", "{\"playerId\":\"unknown.player\"}", false);

        assertEquals("[[Metrics] AlexaExternalMediaPlayerAgent AlexaExternalMediaPlayerAgent "
                + "ExternalMediaPlayer_PlayerError_PLAYER_UNKNOWN=1.0 productType=unknown.player "
                + "priority=NORMAL channel=ANONYMOUS]", metrics.getRecordedMetrics().toString());
    }
}
