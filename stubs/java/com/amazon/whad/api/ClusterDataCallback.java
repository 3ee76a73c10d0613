/* Stand-in for the whole-home-audio service's client library: the answer to a cluster data request. */
package com.amazon.whad.api;

/**
 * Receives the clusters this device belongs to.
 */
public interface ClusterDataCallback {
    /**
     * @param clusterDataArray every cluster the service knows for this device; empty when there is none
     */
    void onClusterDataAvailable(ClusterData[] clusterDataArray);
}
