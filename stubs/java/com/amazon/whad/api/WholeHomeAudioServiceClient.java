/* Stand-in for the whole-home-audio service's client library: the connection to the service that holds this device's clusters and their device component state. */
package com.amazon.whad.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Client of the whole-home-audio service.
 * <p>
 * This stand-in plays the service in process. The service announces its clusters with the
 * {@code com.amazon.whad.CLUSTERS_CHANGED} broadcast, whose {@code com.amazon.whad.CLUSTER_DATA_EXTRA}
 * holds a {@link ClusterData} array; once initialized, the client listens for that broadcast and
 * keeps the latest array for the device (the application), which is what
 * {@link #getClusterData(ClusterDataCallback)} answers once connected, also to a client made after
 * the caller restarted (an empty array before that). Device component state sent to the service is recorded per
 * cluster, interface and name, and printed as one line starting with
 * {@code [WholeHomeAudioServiceClient]}, which {@link #sentStates()} also keeps. Connection and
 * cluster-data callbacks are delivered on the main looper, as a bound service's would be.
 */
public class WholeHomeAudioServiceClient {

    private static final String TAG = "[WholeHomeAudioServiceClient] ";
    private static final String ACTION_CLUSTERS_CHANGED = "com.amazon.whad.CLUSTERS_CHANGED";
    private static final String EXTRA_CLUSTER_DATA = "com.amazon.whad.CLUSTER_DATA_EXTRA";

    /**
     * Told when the client is connected to the service.
     */
    public interface ServiceConnectionListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    /** The service's latest clusters, per device: the application context they were announced to. */
    private static final Map<Context, ClusterData[]> DEVICE_CLUSTERS = new WeakHashMap<>();

    /** Every device component state line printed so far, without the prefix, oldest first. */
    private static final List<String> SENT_STATES = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Latest device component state, keyed by "clusterId/interface/name". */
    private final Map<String, String> deviceComponentStates = new HashMap<>();

    private Context context;
    private BroadcastReceiver clustersChangedReceiver;
    private ServiceConnectionListener listener;

    public WholeHomeAudioServiceClient() {
    }

    /**
     * Connects to the service: starts following its cluster broadcasts and then tells the listener
     * it is connected.
     */
    public synchronized void initialize(Context context, ServiceConnectionListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        if (clustersChangedReceiver == null) {
            clustersChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    onClustersChanged(intent);
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_CLUSTERS_CHANGED);
            // The broadcast comes from the service's own app, so the receiver must be exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(clustersChangedReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                this.context.registerReceiver(clustersChangedReceiver, filter);
            }
        }
        System.out.println(TAG + "initialize: connected");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ServiceConnectionListener connectedListener;
                synchronized (WholeHomeAudioServiceClient.this) {
                    connectedListener = WholeHomeAudioServiceClient.this.listener;
                }
                if (connectedListener != null) {
                    connectedListener.onServiceConnected();
                }
            }
        });
    }

    /**
     * Answers with the clusters the service currently reports for this device.
     */
    public void getClusterData(final ClusterDataCallback callback) {
        final ClusterData[] answer;
        final Context device = connectedContext();
        synchronized (DEVICE_CLUSTERS) {
            final ClusterData[] held = device != null ? DEVICE_CLUSTERS.get(device) : null;
            answer = held != null ? held.clone() : new ClusterData[0];
        }
        System.out.println(TAG + "getClusterData: answering " + Arrays.toString(answer));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onClusterDataAvailable(answer);
            }
        });
    }

    /**
     * Stores a device component state for a cluster, replacing the one stored under the same
     * cluster, interface and name.
     */
    public void addDeviceComponentState(String clusterId, String deviceInterface, String stateName,
            String payload) {
        final String previous;
        synchronized (this) {
            previous = deviceComponentStates.put(clusterId + "/" + deviceInterface + "/" + stateName, payload);
        }
        final String line = "addDeviceComponentState clusterId=" + clusterId
                + " interface=" + deviceInterface + " name=" + stateName
                + (previous == null ? " (new)" : " (replaced)") + " payload=" + payload;
        System.out.println(TAG + line);
        synchronized (SENT_STATES) {
            SENT_STATES.add(line);
        }
    }

    /** A copy of the device component state lines printed so far (without the prefix), oldest first. */
    public static List<String> sentStates() {
        synchronized (SENT_STATES) {
            return new ArrayList<>(SENT_STATES);
        }
    }

    /** Forgets the device component states sent so far. */
    public static void clear() {
        synchronized (SENT_STATES) {
            SENT_STATES.clear();
        }
    }

    /**
     * Disconnects: stops following cluster broadcasts and drops the listener. Callbacks not yet
     * delivered are discarded.
     */
    public synchronized void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (clustersChangedReceiver != null && context != null) {
            try {
                context.unregisterReceiver(clustersChangedReceiver);
            } catch (IllegalArgumentException e) {
                // Already unregistered.
            }
        }
        clustersChangedReceiver = null;
        listener = null;
        System.out.println(TAG + "destroy: disconnected");
    }

    private synchronized Context connectedContext() {
        return context;
    }

    private void onClustersChanged(Intent intent) {
        Parcelable[] extra = intent.getParcelableArrayExtra(EXTRA_CLUSTER_DATA);
        ClusterData[] latest = extra != null
                ? Arrays.copyOf(extra, extra.length, ClusterData[].class) : new ClusterData[0];
        final Context device = connectedContext();
        synchronized (DEVICE_CLUSTERS) {
            DEVICE_CLUSTERS.put(device, latest);
        }
        System.out.println(TAG + "clusters changed: " + Arrays.toString(latest));
    }
}
