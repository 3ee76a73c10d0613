/*
 * Builds AlexaFocusManager instances for Dagger, taking a FocusManager and a
 * ProxyingDeviceContextReporter from its two providers each time get is called.
 */
package com.amazon.alexa.externalmediaplayeragent.state;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.focus.FocusManager;
import com.amazon.alexa.externalmediaplayeragent.whacompat.state.ProxyingDeviceContextReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlexaFocusManager_Factory implements Factory<AlexaFocusManager> {
  private final Provider<FocusManager> focusManagerProvider;

  private final Provider<ProxyingDeviceContextReporter> deviceContextReporterProvider;

  public AlexaFocusManager_Factory(Provider<FocusManager> focusManagerProvider,
      Provider<ProxyingDeviceContextReporter> deviceContextReporterProvider) {
    this.focusManagerProvider = focusManagerProvider;
    this.deviceContextReporterProvider = deviceContextReporterProvider;
  }

  @Override
  public AlexaFocusManager get() {
    // This factory caches nothing, so every call asks both providers again and constructs a new
    // AlexaFocusManager.
    return new AlexaFocusManager(focusManagerProvider.get(), deviceContextReporterProvider.get());
  }

  /**
   * Does the same as the constructor: it only stores the providers and calls neither, so nothing
   * is built until get.
   */
  public static Factory<AlexaFocusManager> create(Provider<FocusManager> focusManagerProvider,
      Provider<ProxyingDeviceContextReporter> deviceContextReporterProvider) {
    return new AlexaFocusManager_Factory(focusManagerProvider, deviceContextReporterProvider);
  }
}
