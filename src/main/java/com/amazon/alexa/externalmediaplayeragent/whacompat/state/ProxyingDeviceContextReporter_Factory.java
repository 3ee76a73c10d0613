/*
 * Builds ProxyingDeviceContextReporter instances for Dagger from three Providers that are stored
 * at construction.
 */
package com.amazon.alexa.externalmediaplayeragent.whacompat.state;

import com.amazon.alexa.externalmediaplayeragent.state.DeviceContextReporter;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProxyingDeviceContextReporter_Factory implements Factory<ProxyingDeviceContextReporter> {
  private final Provider<DeviceContextReporter> singletonDeviceContextReporterProvider;

  private final Provider<WHADeviceContextReporter> whaDeviceContextReporterProvider;

  private final Provider<WHAUtil> whaUtilProvider;

  public ProxyingDeviceContextReporter_Factory(
      Provider<DeviceContextReporter> singletonDeviceContextReporterProvider,
      Provider<WHADeviceContextReporter> whaDeviceContextReporterProvider,
      Provider<WHAUtil> whaUtilProvider) {
    this.singletonDeviceContextReporterProvider = singletonDeviceContextReporterProvider;
    this.whaDeviceContextReporterProvider = whaDeviceContextReporterProvider;
    this.whaUtilProvider = whaUtilProvider;
  }

  /**
   * Each call asks every provider for a value and constructs a new reporter. This factory keeps no
   * instance of its own, so any single-instance behaviour has to come from whatever holds the
   * factory.
   */
  @Override
  public ProxyingDeviceContextReporter get() {
    return new ProxyingDeviceContextReporter(
        singletonDeviceContextReporterProvider.get(),
        whaDeviceContextReporterProvider.get(),
        whaUtilProvider.get());
  }

  /**
   * Static equivalent of the constructor; it only stores the providers and resolves none of them
   * until get() is called.
   */
  public static Factory<ProxyingDeviceContextReporter> create(
      Provider<DeviceContextReporter> singletonDeviceContextReporterProvider,
      Provider<WHADeviceContextReporter> whaDeviceContextReporterProvider,
      Provider<WHAUtil> whaUtilProvider) {
    return new ProxyingDeviceContextReporter_Factory(
        singletonDeviceContextReporterProvider,
        whaDeviceContextReporterProvider,
        whaUtilProvider);
  }
}
