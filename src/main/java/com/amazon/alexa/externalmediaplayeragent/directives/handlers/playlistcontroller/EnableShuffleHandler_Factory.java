/*
 * Builds EnableShuffleHandler objects for the Dagger injection graph. Each get() call pulls a
 * player registry, a directive meta factory and a metrics manager from their providers, builds a
 * new handler from them, and runs member injection on it before returning it. The providers and
 * the members injector are fixed at construction, so one factory can be asked repeatedly and gives
 * a fresh handler each time.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EnableShuffleHandler_Factory implements Factory<EnableShuffleHandler> {
  private final MembersInjector<EnableShuffleHandler> enableShuffleHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public EnableShuffleHandler_Factory(
      MembersInjector<EnableShuffleHandler> enableShuffleHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.enableShuffleHandlerMembersInjector = enableShuffleHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public EnableShuffleHandler get() {
    // The constructor arguments are resolved first, so a failing provider throws before any member
    // injection; member injection then works on the fully built handler, which is what is
    // returned.
    return MembersInjectors.injectMembers(
        enableShuffleHandlerMembersInjector,
        new EnableShuffleHandler(
            playerRegistryProvider.get(), directiveMetaFactoryProvider.get(),
            metricsManagerProvider.get()));
  }

  /**
   * Static entry point that wraps the same four arguments in a new factory, with no checks or
   * caching.
   */
  public static Factory<EnableShuffleHandler> create(
      MembersInjector<EnableShuffleHandler> enableShuffleHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new EnableShuffleHandler_Factory(
        enableShuffleHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        metricsManagerProvider);
  }
}
