/*
 * Sets up a device with one player that is registered for whole-home audio on the cluster name
 * "Kitchen", announced, authorized as "P" with token "t" and connected. It then broadcasts cluster
 * snapshots and reads what WholeHomeAudioServiceClient and EventClient recorded. A master cluster
 * under the player's name gets the player's PlaybackState and ExternalMediaPlayerState pushed
 * under the cluster's id. While that cluster stays master, player events go out wrapped as
 * WholeHomeAudio ClusterEvents, and they return to plain PlayerEvents once the cluster is gone.
 */
package com.amazon.alexa.externalmediaplayeragent.whacompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazon.speech.simclient.event.EventClient;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.amazon.alexa.externalmediaplayeragent.APIConstants;
import com.amazon.whad.api.ClusterData;
import com.amazon.whad.api.WholeHomeAudioServiceClient;
import com.example.player.PlayerService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A whole-home-audio player on a cluster this device masters, driven through the service by the host. */
@RunWith(RobolectricTestRunner.class)
public class WholeHomeAudioTest {
    private static final String PLAYER = "com.example.player";
    /**
     * Master cluster "c-1" under the same name the player is registered with in setUp.
     */
    private static final ClusterData KITCHEN = new ClusterData("c-1", "Kitchen", "GROUP", true, true);

    private Device device;

    @Before
    public void setUp() {
        EventClient.clear();
        // Sent states are recorded statically, so they are cleared along with events before each
        // test.
        WholeHomeAudioServiceClient.clear();
        device = new Device();
        device.create();
        device.install(PLAYER, null, "1.0", null);
        // Ties the player to the cluster name "Kitchen"; clusters are matched to the player by
        // this name.
        device.wholeHomeAudio(PLAYER, "Kitchen");
        device.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PLAYER)));
        device.directive("ExternalMediaPlayer", "AuthorizeDiscoveredPlayers", "m-1", "{\"players\": [{\"localPlayerId\": \""
                + PLAYER + "\", \"authorized\": true, \"metadata\": {\"playerId\": \"P\", \"skillToken\": \"t\"}}]}", false);
        device.broadcast(new Intent(APIConstants.Intent.ACTION_CONNECT).putExtra(APIConstants.Intent.EXTRA_COMPONENT_NAME,
                new ComponentName(PLAYER, PlayerService.class.getName())));
    }

    @After
    public void tearDown() {
        device.destroy();
    }

    @Test
    public void aMasteredClusterGetsThePlayersStateWhenItIsAdded() {
        // Before any cluster snapshot, no state is sent.
        assertEquals(List.of(), WholeHomeAudioServiceClient.sentStates());
        // "Den" is not master, so only c-1 gets the two states.
        clusters(KITCHEN, new ClusterData("c-2", "Den", "GROUP", false, true));

        final List<String> states = WholeHomeAudioServiceClient.sentStates();
        assertEquals(2, states.size());
        assertTrue(states.get(0), states.get(0).startsWith(
                "addDeviceComponentState clusterId=c-1 interface=Alexa.PlaybackStateReporter name=PlaybackState (new)"));
        // Nothing has played yet, so the pushed state reports "P" as STOPPED.
        assertTrue(states.get(0), states.get(0).contains("\"players\":[{\"playerId\":\"P\",\"state\":\"STOPPED\""));
        assertTrue(states.get(1), states.get(1).contains("name=ExternalMediaPlayerState (new) payload={"));
    }

    @Test
    public void aClusterAddedUnderAnotherClustersOldNameGetsTheStateUnderItsOwnId() {
        // The recorder is cleared after the first snapshot, so only what the second snapshot
        // causes is counted.
        clusters(KITCHEN);
        WholeHomeAudioServiceClient.clear();
        // c-1 moves to "Den" and the new c-2 takes "Kitchen"; both states go only to c-2, the
        // cluster now under the player's name, and use its own id.
        clusters(new ClusterData("c-2", "Kitchen", "GROUP", true, true), new ClusterData("c-1", "Den", "GROUP", true, true));

        final List<String> states = WholeHomeAudioServiceClient.sentStates();
        assertEquals(2, states.size());
        assertTrue(states.get(0), states.get(0).startsWith("addDeviceComponentState clusterId=c-2 "));
        assertTrue(states.get(1), states.get(1).startsWith("addDeviceComponentState clusterId=c-2 "));
    }

    @Test
    public void eventsAreClusterEventsWhileThePlayersClusterIsMastered() throws IOException {
        clusters(KITCHEN);
        // Play while "Kitchen" is master, then the empty snapshot removes it before Pause.
        play("Play");
        clusters();
        play("Pause");

        final List<String> events = new ArrayList<>();
        for (EventClient.SentEvent event : EventClient.sentEvents()) {
            final JsonNode payload = new ObjectMapper().readTree(event.getPayload());
            // at() returns a missing node when there is no wrapper, so a plain event's eventName
            // is read from the top-level payload.
            final JsonNode wrapped = payload.at("/event/payload");
            // For a plain PlayerEvent, clusterId, eventingRole and the header name are all empty,
            // which gives the double space in the last expected line.
            events.add(event.getNamespace() + "." + event.getName() + " " + payload.path("clusterId").asText()
                    + payload.path("eventingRole").asText() + payload.at("/event/header/name").asText() + " "
                    + (wrapped.isMissingNode() ? payload : wrapped).path("eventName").asText());
        }
        // Only the last three events are compared, since setup sends others before them.
        assertEquals(List.of("WholeHomeAudio.ClusterEvent c-1masterPlayerEvent PlaybackSessionStarted",
                "WholeHomeAudio.ClusterEvent c-1masterPlayerEvent PlaybackStarted",
                "ExternalMediaPlayer.PlayerEvent  PlaybackStopped"), events.subList(events.size() - 3, events.size()));
    }

    private void clusters(ClusterData... clusters) {
        // The same broadcast the agent takes snapshots from; with no arguments, it sends an empty
        // snapshot that leaves no cluster mastered.
        device.broadcast(new Intent("com.amazon.whad.CLUSTERS_CHANGED").putExtra("com.amazon.whad.CLUSTER_DATA_EXTRA", clusters));
    }

    private void play(String name) {
        device.directive("Alexa.PlaybackController", name, "m-" + name, "{\"playerId\": \"P\"}", false);
    }
}
