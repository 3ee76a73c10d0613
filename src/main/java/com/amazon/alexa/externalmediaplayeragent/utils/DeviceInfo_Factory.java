/*
 * Stateless Dagger provider whose lone enum constant constructs a new DeviceInfo on each get(),
 * needing no dependencies.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import dagger.internal.Factory;

public enum DeviceInfo_Factory implements Factory<DeviceInfo> {
  INSTANCE;

  @Override
  public DeviceInfo get() {
    return new DeviceInfo();
  }

  public static Factory<DeviceInfo> create() {
    return INSTANCE;
  }
}
