/*
 * Dagger Factory that builds PlayerStorage from six providers. Each get() builds a new instance
 * and asks five of the providers for a value at that moment. The registry provider is instead
 * wrapped with DoubleCheck.lazy, so PlayerStorage resolves the registry on its first use rather
 * than during construction.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.os.Handler;

import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;
import com.amazon.alexa.externalmediaplayeragent.whacompat.state.ProxyingDeviceContextReporter;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class PlayerStorage_Factory implements Factory<PlayerStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<ValidationMethodFactory> validationMethodFactoryProvider;

  private final Provider<ProxyingDeviceContextReporter> deviceContextReporterProvider;

  private final Provider<Set<Migration>> migrationsProvider;

  public PlayerStorage_Factory(
      Provider<Context> contextProvider,
      Provider<Handler> handlerProvider,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<ValidationMethodFactory> validationMethodFactoryProvider,
      Provider<ProxyingDeviceContextReporter> deviceContextReporterProvider,
      Provider<Set<Migration>> migrationsProvider) {
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.playerRegistryProvider = playerRegistryProvider;
    this.validationMethodFactoryProvider = validationMethodFactoryProvider;
    this.deviceContextReporterProvider = deviceContextReporterProvider;
    this.migrationsProvider = migrationsProvider;
  }

  @Override
  public PlayerStorage get() {
    // DoubleCheck.lazy memoizes the first value the provider returns, so every registry call
    // inside one PlayerStorage sees the same object.
    return new PlayerStorage(
        contextProvider.get(),
        handlerProvider.get(),
        DoubleCheck.lazy(playerRegistryProvider),
        validationMethodFactoryProvider.get(),
        deviceContextReporterProvider.get(),
        migrationsProvider.get());
  }

  /**
   * Static entry point that only stores the providers. No provider is called until get().
   */
  public static Factory<PlayerStorage> create(
      Provider<Context> contextProvider,
      Provider<Handler> handlerProvider,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<ValidationMethodFactory> validationMethodFactoryProvider,
      Provider<ProxyingDeviceContextReporter> deviceContextReporterProvider,
      Provider<Set<Migration>> migrationsProvider) {
    return new PlayerStorage_Factory(
        contextProvider,
        handlerProvider,
        playerRegistryProvider,
        validationMethodFactoryProvider,
        deviceContextReporterProvider,
        migrationsProvider);
  }
}
