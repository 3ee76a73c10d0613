/*
 * Builds DeviceContextReporter for Dagger from three providers, handing over the AlexaFocusManager
 * as a lazy handle rather than a ready instance.
 */
package com.amazon.alexa.externalmediaplayeragent.state;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.DeviceContextManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceContextReporter_Factory implements Factory<DeviceContextReporter> {
  private final Provider<DeviceContextManager> deviceContextManagerProvider;

  private final Provider<PlaybackStateFactory> playbackStateFactoryProvider;

  private final Provider<AlexaFocusManager> alexaFocusManagerProvider;

  public DeviceContextReporter_Factory(
      Provider<DeviceContextManager> deviceContextManagerProvider,
      Provider<PlaybackStateFactory> playbackStateFactoryProvider,
      Provider<AlexaFocusManager> alexaFocusManagerProvider) {
    this.deviceContextManagerProvider = deviceContextManagerProvider;
    this.playbackStateFactoryProvider = playbackStateFactoryProvider;
    this.alexaFocusManagerProvider = alexaFocusManagerProvider;
  }

  @Override
  public DeviceContextReporter get() {
    // The first two providers are asked immediately. DoubleCheck.lazy waits to get the
    // AlexaFocusManager until the reporter first calls get on the handle, then keeps that one
    // instance for later calls. So building a reporter does not itself construct an
    // AlexaFocusManager, and repeated reports reuse the same focus manager.
    return new DeviceContextReporter(
        deviceContextManagerProvider.get(),
        playbackStateFactoryProvider.get(),
        DoubleCheck.lazy(alexaFocusManagerProvider));
  }

  /**
   * Only stores the providers; none is called until get.
   */
  public static Factory<DeviceContextReporter> create(
      Provider<DeviceContextManager> deviceContextManagerProvider,
      Provider<PlaybackStateFactory> playbackStateFactoryProvider,
      Provider<AlexaFocusManager> alexaFocusManagerProvider) {
    return new DeviceContextReporter_Factory(
        deviceContextManagerProvider, playbackStateFactoryProvider, alexaFocusManagerProvider);
  }
}
