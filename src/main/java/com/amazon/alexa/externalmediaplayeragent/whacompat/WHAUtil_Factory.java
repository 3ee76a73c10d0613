/*
 * Factory that builds a new WHAUtil on each get() call, asking the held provider for a
 * ClusterManager each time, so whether instances are shared depends on that provider.
 */
package com.amazon.alexa.externalmediaplayeragent.whacompat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WHAUtil_Factory implements Factory<WHAUtil> {
  private final Provider<ClusterManager> clusterManagerProvider;

  public WHAUtil_Factory(Provider<ClusterManager> clusterManagerProvider) {
    this.clusterManagerProvider = clusterManagerProvider;
  }

  @Override
  public WHAUtil get() {
    return new WHAUtil(clusterManagerProvider.get());
  }

  public static Factory<WHAUtil> create(Provider<ClusterManager> clusterManagerProvider) {
    // Only stores the provider; it is not called until get().
    return new WHAUtil_Factory(clusterManagerProvider);
  }
}
