package com.amazon.alexa.externalmediaplayeragent.whacompat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.amazon.whad.api.ClusterData;
import com.amazon.whad.api.ClusterDataCallback;
import com.amazon.whad.api.WholeHomeAudioServiceClient;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * This class is responsible for keeping the cluster data in sync and updated with
 * the Device Context.
 */
@Singleton
public class ClusterManager implements WholeHomeAudioServiceClient.ServiceConnectionListener {

    /**
     * Loggers for this class.
     */
    private static final NiceLogger LOGGER = Logger.forClass(ClusterManager.class);

    private final WholeHomeAudioServiceClient whasClient;
    private final List<IClusterChangeListener> listeners;
    private static final String WHASAPIINVOKE_THREAD_NAME = "WHASAPIINVOKE";
    /**
     * The same message code is used both to post state updates and to drop pending ones in
     * destroy().
     */
    private static final int WHAS_API_ADD_DEVICE_COMPONENT = 111;
    private HandlerThread whasAPIInvokeThread;
    private WhasAPIInvokeHandler whasAPIInvokeHandler;

    /**
     * Keyed by cluster id. Holds only clusters whose report marked this device as audio
     * distribution master.
     */
    private Map<String, ClusterData> clusters = new HashMap<>();

    private final ClusterDataAvailableCallback clusterDataAvailableCallback;

    @VisibleForTesting
    ClusterManager(@Nonnull WholeHomeAudioServiceClient whasClient) {
        this.whasClient = whasClient;
        listeners = new ArrayList<>();
        // Started here so queued device component states run one at a time, in send order, off the
        // caller's thread.
        whasAPIInvokeThread = new HandlerThread(WHASAPIINVOKE_THREAD_NAME);
        whasAPIInvokeThread.start();
        whasAPIInvokeHandler = new WhasAPIInvokeHandler(whasAPIInvokeThread.getLooper(), whasClient);
        clusterDataAvailableCallback = new ClusterDataAvailableCallback();
    }

    @Inject
    public ClusterManager() {
        this(new WholeHomeAudioServiceClient());
    }

    public void initialize(@Nonnull Context context) {
        LOGGER.i("initialize whas client");
        whasClient.initialize(context, this);
    }

    /**
     * @param intent The intent to process (will check action)
     * @return If this is a CLUSTERS_CHANGED intent
     */
    public boolean isClustersChangedIntent(Intent intent) {
        return intent != null && TextUtils.equals("com.amazon.whad.CLUSTERS_CHANGED", intent
                .getAction());
    }

    /**
     * Process CLUSTERS_CHANGED intent.
     */
    public void handleClustersChangedIntent(Intent intent) {
        LOGGER.i("handleClustersChangedIntent");
        // The intent must be non-null; check isClustersChangedIntent first. copyOf builds a
        // ClusterData[] from the Parcelable[] and throws ArrayStoreException if any element is not
        // a ClusterData.
        Parcelable[] parcelables = intent
                .getParcelableArrayExtra("com.amazon.whad.CLUSTER_DATA_EXTRA");

        // a missing extra is processed as an empty cluster list
        ClusterData[] clusterDataArray = parcelables != null
                ? Arrays.copyOf(parcelables, parcelables.length, ClusterData[].class) : null;
        processClusterDataArray(clusterDataArray);
    }

    @Override
    public void onServiceConnected() {
        LOGGER.i("onServiceConnected: Getting Cluster Data");
        // The reply is asynchronous and arrives through clusterDataAvailableCallback.
        whasClient.getClusterData(clusterDataAvailableCallback);
    }

    @Override
    public void onServiceDisconnected() {

    }

    @VisibleForTesting
    class ClusterDataAvailableCallback implements ClusterDataCallback {
        @Override
        public void onClusterDataAvailable(ClusterData[] clusterDataArray) {
            processClusterDataArray(clusterDataArray);
        }
    }

    /**
     * Treats the array as a full snapshot. Any stored cluster not marked master in it is removed,
     * and a null or empty array removes every stored cluster. For example, if A is stored as
     * "Kitchen" and the array holds A named "Upstairs" with master false, listeners get
     * onClusterRenamed("Kitchen", "Upstairs") and then onDeviceRemoved("Upstairs").
     */
    public void processClusterDataArray(ClusterData[] clusterDataArray) {
        LOGGER.i("processClusterDataArray");
        Set<String> masterClusters = new HashSet<>();
        if (clusterDataArray != null) {
            for (ClusterData clusterData : clusterDataArray) {
                String clusterId = clusterData.clusterId;

                // collect master credited clusters
                if (clusterData.isAudioDistributionMaster) {
                    masterClusters.add(clusterId);
                }

                // A known cluster is replaced only when its name changes. Changes to other fields
                // keep the earlier stored ClusterData.
                if (clusters.containsKey(clusterId)) {
                    ClusterData priorClusterData = clusters.get(clusterId);
                    // is the clusterData captured differs with stored in the map,
                    // update the map with up-to-date one.
                    // e.g. name change, master/slave
                    if (!TextUtils.equals(priorClusterData.clusterName, clusterData.clusterName)) {
                        //only interested in the name change for now
                        clusters.remove(clusterId);
                        clusters.put(clusterId, clusterData);
                        notifyClusterRenamed(priorClusterData.clusterName, clusterData.clusterName);
                    }
                } else {
                    // new clusterData, add it into map only if it is a master credit story
                    if (clusterData.isAudioDistributionMaster) {
                        LOGGER.i("Adding cluster " + clusterData.clusterName);
                        clusters.put(clusterId, clusterData);
                        notifyDeviceAdded(clusterData.clusterName, clusterId);
                    }
                }
            }
        }

        // leverage the master credit story to remove the stale clusterData
        // if it is not be credited as a master cluster in this time
        Iterator<Map.Entry<String, ClusterData>> iterator = clusters.entrySet().iterator();

        // Runs after all adds and renames, so listeners see those before any removals.
        while (iterator.hasNext()) {
            Map.Entry<String, ClusterData> entry = iterator.next();
            String entryClusterId = entry.getKey();
            ClusterData clusterData = entry.getValue();
            if (!masterClusters.contains(entryClusterId)) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                iterator.remove();
                notifyDeviceRemoved(clusterData.clusterName);
            }
        }
    }

    /**
     * Linear scan by name. If two stored clusters share a name, which one is returned depends on
     * HashMap order. A null name or no match returns null.
     */
    public ClusterData nameToClusterData(@Nullable String name) {
        if (name == null) {
            return null;
        }

        for (Map.Entry<String, ClusterData> stringClusterDataEntry : clusters.entrySet()) {
            ClusterData clusterData = stringClusterDataEntry.getValue();
            LOGGER.d("Cluster Data: Name " + clusterData.clusterName);
            if (TextUtils.equals(name, clusterData.clusterName)) {
                return clusterData;
            }
        }
        return null;
    }

    /**
     * Updates the WHA Device Component State using WhasAPIInvokeHandler thread
     *
     * @param clusterId the cluster ID of the device
     * @param deviceInterface the interface that needs update
     * @param stateName the state name that needs update
     * @param payload the payload that associates with the state name
     */
    public void addDeviceComponentState(String clusterId, String deviceInterface, String stateName,
            String payload) {
        // Null after destroy(), so later calls are logged and dropped.
        if (whasAPIInvokeHandler == null) {
            LOGGER.w("No WHAS API Handler to set device component state");
            return;
        }

        LOGGER.i("WHA Device Context: deviceInterface = " + deviceInterface + " stateName = " + stateName + " payload = " +
                LogUtil.redact(payload));
        DeviceComponentState deviceComponentState =
                new DeviceComponentState(clusterId, deviceInterface, stateName, payload);
        Message message = whasAPIInvokeHandler.obtainMessage(WHAS_API_ADD_DEVICE_COMPONENT, deviceComponentState);
        whasAPIInvokeHandler.sendMessage(message);
    }

    /**
     * Pending state updates are removed before the thread quits, so they are discarded rather than
     * delivered. This cannot be undone: the handler stays null.
     */
    public void destroy() {
        if (whasAPIInvokeHandler != null) {
            whasAPIInvokeHandler.removeMessages(WHAS_API_ADD_DEVICE_COMPONENT);
            whasAPIInvokeHandler = null;
        }
        if (whasAPIInvokeThread != null) {
            whasAPIInvokeThread.quitSafely();
            whasAPIInvokeThread = null;
        }
        whasClient.destroy();
    }

    // for mocking
    @VisibleForTesting
    ClusterDataAvailableCallback getClusterDataAvailableCallback() {
        return clusterDataAvailableCallback;
    }

    /**
     * IClusterChangeListener: Interface for the Cluster change listeners.
     */
    public interface IClusterChangeListener {
        /**
         * @param oldName the old cluster name
         * @param newName the new cluster name
         */
        void onClusterRenamed(String oldName, String newName);

        /**
         * @param clusterName the new cluster name
         * @param clusterId   the id of the cluster
         */
        void onDeviceAdded(String clusterName, String clusterId);

        /**
         * @param deletedCluster the cluster name of the deleted cluster
         */
        void onDeviceRemoved(String deletedCluster);
    }

    /**
     * @param listener the listener for platform changes (add/remove/rename)
     */
    public void registerClustersChangeListener(IClusterChangeListener listener) {
        // Also requests a fresh cluster snapshot, which is applied through
        // processClusterDataArray.
        listeners.add(listener);
        whasClient.getClusterData(clusterDataAvailableCallback);
    }

    /**
     * Notify all registered listeners about device renames
     *
     * @param oldName the old cluster name
     * @param newName the new cluster name
     */
    void notifyClusterRenamed(String oldName, String newName) {
        // Listeners run synchronously on whichever thread delivered the cluster data or intent.
        for (IClusterChangeListener listener : listeners) {
            listener.onClusterRenamed(oldName, newName);
        }
    }

    /**
     * Notify all registered listeners about device added
     *
     * @param clusterName the name of the cluster
     * @param clusterId   the id of the cluster
     */
    void notifyDeviceAdded(String clusterName, String clusterId) {
        for (IClusterChangeListener listener : listeners) {
            listener.onDeviceAdded(clusterName, clusterId);
        }
    }

    /**
     * Notify all registered listeners about device deleted
     *
     * @param deletedDevice the name of the cluster that was deleted
     */
    void notifyDeviceRemoved(String deletedDevice) {
        for (IClusterChangeListener listener : listeners) {
            listener.onDeviceRemoved(deletedDevice);
        }
    }

    /**
     * Handles WHAS API invocation
     */
    private static class WhasAPIInvokeHandler extends Handler {

        final WholeHomeAudioServiceClient whasClient;

        public WhasAPIInvokeHandler(Looper looper,
                WholeHomeAudioServiceClient whasClient) {
            super(looper);
            this.whasClient = whasClient;
        }

        @Override
        public void handleMessage(Message msg) {
            executeAPIInvocation(msg);
        }

        /**
         * Invokes WHAS ADD_DEVICE_COMPONENT_STATE API
         * @param message the message to process
         */
        void executeAPIInvocation(Message message) {
            // Only addDeviceComponentState posts to this handler, so obj is always a
            // DeviceComponentState and msg.what is not checked.
            DeviceComponentState state = (DeviceComponentState) message.obj;
            whasClient.addDeviceComponentState(
                    state.clusterId(), state.deviceInterface(), state.stateName(), state.payload());
        }
    }

    /**
     * Class representing the Device State Context to update in WHA
     */
    @Accessors(fluent = true)
    @Getter
    class DeviceComponentState {
        private final String clusterId;
        private final String deviceInterface;
        private final String stateName;
        private final String payload;

        public DeviceComponentState(String clusterId, String deviceInterface, String stateName,
                String payload) {
            this.clusterId = clusterId;
            this.deviceInterface = deviceInterface;
            this.stateName = stateName;
            this.payload = payload;
        }
    }
}
