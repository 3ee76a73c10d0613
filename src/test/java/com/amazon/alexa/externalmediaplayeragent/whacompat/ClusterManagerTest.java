/*
 * Tests ClusterManager in two ways: through the running agent service, reaching its ClusterManager
 * by reflection and feeding CLUSTERS_CHANGED intents with startCommand, and on its own, calling
 * processClusterDataArray and recording listener callbacks. Both show that only clusters whose
 * master flag is true are kept, that they are found by name, and that each snapshot is compared
 * with the stored set.
 */
package com.amazon.alexa.externalmediaplayeragent.whacompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.amazon.alexa.externalmediaplayeragent.ExternalMediaPlayerAgentService;
import com.amazon.whad.api.ClusterData;
import com.amazon.whad.api.WholeHomeAudioServiceClient;

import dagger.Lazy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClusterManagerTest {

    @Test
    public void clustersChangedIntentsKeepTheMasteredClustersUpToDate() throws ReflectiveOperationException {
        final ServiceController<ExternalMediaPlayerAgentService> service =
                Robolectric.buildService(ExternalMediaPlayerAgentService.class).create();
        // Lets work that the service posted to the main looper during create run before its fields
        // are read.
        ShadowLooper.idleMainLooper();
        // The agent field holds a dagger Lazy; get() yields the agent, whose clusterManager field
        // is then read.
        final ClusterManager clusterManager = (ClusterManager) field(
                ((Lazy<?>) field(service.get(), "externalMediaPlayerAgent")).get(), "clusterManager");

        // "Den" has the master flag false, so only "Kitchen" can be looked up.
        service.withIntent(clustersChanged(cluster("c-1", "Kitchen", true), cluster("c-2", "Den", false)))
                .startCommand(0, 1);
        assertEquals("c-1", clusterManager.nameToClusterData("Kitchen").clusterId);
        assertNull(clusterManager.nameToClusterData("Den"));

        // The same id under a new name replaces the old entry, so a lookup by the old name returns
        // null.
        service.withIntent(clustersChanged(cluster("c-1", "Upstairs", true))).startCommand(0, 2);
        assertNull(clusterManager.nameToClusterData("Kitchen"));
        assertEquals("c-1", clusterManager.nameToClusterData("Upstairs").clusterId);
        service.destroy();
    }

    @Test
    public void eachSnapshotIsDiffedAgainstTheStoredMasterClusters() {
        // Built on its own with a new client, so the service plays no part.
        final ClusterManager clusterManager = new ClusterManager(new WholeHomeAudioServiceClient());
        final List<String> changes = new ArrayList<>();
        clusterManager.registerClustersChangeListener(new ClusterManager.IClusterChangeListener() {
            @Override
            public void onClusterRenamed(String oldName, String newName) {
                changes.add("renamed " + oldName + " to " + newName);
            }

            @Override
            public void onDeviceAdded(String clusterName, String clusterId) {
                changes.add("added " + clusterName + " " + clusterId);
            }

            @Override
            public void onDeviceRemoved(String deletedCluster) {
                changes.add("removed " + deletedCluster);
            }
        });
        // Runs anything posted to the main looper by construction or registration before the first
        // snapshot.
        ShadowLooper.idleMainLooper();

        // Trace: the first snapshot adds Kitchen (Den is not master); the second renames c-1 and
        // adds Hall; the third drops Hall's master flag, which counts as a removal; the empty one
        // removes Upstairs.
        clusterManager.processClusterDataArray(new ClusterData[] {
                cluster("c-1", "Kitchen", true), cluster("c-2", "Den", false)});
        clusterManager.processClusterDataArray(new ClusterData[] {
                cluster("c-1", "Upstairs", true), cluster("c-3", "Hall", true)});
        clusterManager.processClusterDataArray(new ClusterData[] {
                cluster("c-1", "Upstairs", true), cluster("c-3", "Hall", false)});
        clusterManager.processClusterDataArray(new ClusterData[0]);

        assertEquals(List.of("added Kitchen c-1", "renamed Kitchen to Upstairs", "added Hall c-3",
                "removed Hall", "removed Upstairs"), changes);
        clusterManager.destroy();
    }

    private static ClusterData cluster(String id, String name, boolean master) {
        // The fourth argument is the master flag that the tests vary.
        return new ClusterData(id, name, "GROUP", master, true);
    }

    private static Intent clustersChanged(ClusterData... clusters) {
        // The intent action and extra name through which the agent service takes cluster
        // snapshots.
        return new Intent("com.amazon.whad.CLUSTERS_CHANGED").putExtra("com.amazon.whad.CLUSTER_DATA_EXTRA", clusters);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on that exact class, so the loop climbs the
        // superclasses until one declares the name.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                final Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // Declared further up.
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new NoSuchFieldException(name);
    }
}
