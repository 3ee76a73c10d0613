/*
 * Supplies StopHandler instances to Dagger. get draws the registry, directive metadata factory and
 * metrics manager from their providers, constructs the handler, and then applies the members
 * injector to it before returning it. create wraps the same four collaborators in a new factory.
 * Nothing is cached, so each get yields a separate StopHandler built from whatever the providers
 * return at that moment.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StopHandler_Factory implements Factory<StopHandler> {
  /**
   * Applied after construction to fill any injected fields or methods the handler declares.
   */
  private final MembersInjector<StopHandler> stopHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public StopHandler_Factory(
      MembersInjector<StopHandler> stopHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.stopHandlerMembersInjector = stopHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public StopHandler get() {
    // Constructor arguments come first, then member injection. injectMembers hands back the
    // handler it was given.
    return MembersInjectors.injectMembers(stopHandlerMembersInjector, new StopHandler(playerRegistryProvider.get(), directiveMetaFactoryProvider.get(), metricsManagerProvider.get()));
  }

  public static Factory<StopHandler> create(
      MembersInjector<StopHandler> stopHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // Stores the references only. Providers are first asked for values in get.
    return new StopHandler_Factory(stopHandlerMembersInjector, playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
  }
}
