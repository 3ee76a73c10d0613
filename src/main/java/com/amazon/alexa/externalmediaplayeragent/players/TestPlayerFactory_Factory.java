/*
 * Dagger Factory for TestPlayerFactory. It holds three providers and asks each for a value every
 * time get() is called.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.content.Context;

import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.DeviceInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestPlayerFactory_Factory implements Factory<TestPlayerFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ValidationMethodFactory> validationMethodFactoryProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public TestPlayerFactory_Factory(
      Provider<Context> contextProvider,
      Provider<ValidationMethodFactory> validationMethodFactoryProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.contextProvider = contextProvider;
    this.validationMethodFactoryProvider = validationMethodFactoryProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public TestPlayerFactory get() {
    // No caching here, so each call builds a new TestPlayerFactory.
    return new TestPlayerFactory(
        contextProvider.get(), validationMethodFactoryProvider.get(), deviceInfoProvider.get());
  }

  public static Factory<TestPlayerFactory> create(
      Provider<Context> contextProvider,
      Provider<ValidationMethodFactory> validationMethodFactoryProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new TestPlayerFactory_Factory(
        contextProvider, validationMethodFactoryProvider, deviceInfoProvider);
  }
}
