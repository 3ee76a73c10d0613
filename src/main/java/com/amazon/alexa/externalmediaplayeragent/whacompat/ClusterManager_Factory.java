/*
 * Stateless single-constant enum Factory whose get() builds a new ClusterManager on every call.
 */
package com.amazon.alexa.externalmediaplayeragent.whacompat;

import dagger.internal.Factory;

public enum ClusterManager_Factory implements Factory<ClusterManager> {
  INSTANCE;

  @Override
  public ClusterManager get() {
    return new ClusterManager();
  }

  public static Factory<ClusterManager> create() {
    return INSTANCE;
  }
}
