/*
 * Builds NextHandler instances for dependency injection from a members injector and three
 * providers, one for each constructor argument. Each get call fetches a value from every provider,
 * constructs a new handler and runs the members injector on it before returning it. create does
 * the same job as the constructor and keeps the same references.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NextHandler_Factory implements Factory<NextHandler> {
  /**
   * Runs after construction, so anything it injects is unavailable inside the handler's
   * constructor.
   */
  private final MembersInjector<NextHandler> nextHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public NextHandler_Factory(
      MembersInjector<NextHandler> nextHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // The references are stored as given; values are fetched lazily on each get.
    this.nextHandlerMembersInjector = nextHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public NextHandler get() {
    // Providers are asked in argument order: registry, then meta factory, then metrics. A fresh
    // handler results each time.
    return MembersInjectors.injectMembers(
        nextHandlerMembersInjector,
        new NextHandler(
            playerRegistryProvider.get(),
            directiveMetaFactoryProvider.get(),
            metricsManagerProvider.get()));
  }

  /**
   * Static entry point that wraps the given injector and providers in a new factory.
   */
  public static Factory<NextHandler> create(
      MembersInjector<NextHandler> nextHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new NextHandler_Factory(
        nextHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        metricsManagerProvider);
  }
}
