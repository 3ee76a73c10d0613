/* Stand-in for the whole-home-audio service's client library: one cluster (speaker group) this device belongs to. */
package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cluster as the whole-home-audio service reports it, both in answer to
 * {@link WholeHomeAudioServiceClient#getClusterData(ClusterDataCallback)} and as the
 * {@code com.amazon.whad.CLUSTER_DATA_EXTRA} parcelable array of the
 * {@code com.amazon.whad.CLUSTERS_CHANGED} broadcast.
 */
public class ClusterData implements Parcelable {

    /** The cluster's id, the key under which device component state is stored. */
    public final String clusterId;

    /** The cluster's user-visible name, matched against a session's "deviceName". */
    public final String clusterName;

    /** The kind of cluster. */
    public final String clusterType;

    /** Whether this device distributes the cluster's audio. */
    public final boolean isAudioDistributionMaster;

    /** Whether this device is the speaker that events for the cluster come from. */
    public final boolean isSpeakerForCluster;

    public ClusterData(String clusterId, String clusterName, String clusterType,
            boolean isAudioDistributionMaster, boolean isSpeakerForCluster) {
        this.clusterId = clusterId;
        this.clusterName = clusterName;
        this.clusterType = clusterType;
        this.isAudioDistributionMaster = isAudioDistributionMaster;
        this.isSpeakerForCluster = isSpeakerForCluster;
    }

    protected ClusterData(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(clusterId);
        dest.writeString(clusterName);
        dest.writeString(clusterType);
        dest.writeInt(isAudioDistributionMaster ? 1 : 0);
        dest.writeInt(isSpeakerForCluster ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClusterData> CREATOR = new Creator<ClusterData>() {
        @Override
        public ClusterData createFromParcel(Parcel in) {
            return new ClusterData(in);
        }

        @Override
        public ClusterData[] newArray(int size) {
            return new ClusterData[size];
        }
    };

    @Override
    public String toString() {
        return "ClusterData{clusterId=" + clusterId + ", clusterName=" + clusterName
                + ", clusterType=" + clusterType + ", isAudioDistributionMaster=" + isAudioDistributionMaster
                + ", isSpeakerForCluster=" + isSpeakerForCluster + "}";
    }
}
