/*
 * Builds StartOverHandler objects for Dagger. get takes one PlayerRegistry, DirectiveMetaFactory
 * and MetricsManager from their providers and passes them to the constructor. It then runs the
 * members injector on the new handler before returning it. create is the static way to wrap the
 * four collaborators in a factory. The factory keeps no handler, so each get call constructs a new
 * one.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StartOverHandler_Factory implements Factory<StartOverHandler> {
  /**
   * Runs any field or method injection on a handler after its constructor has finished.
   */
  private final MembersInjector<StartOverHandler> startOverHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public StartOverHandler_Factory(
      MembersInjector<StartOverHandler> startOverHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.startOverHandlerMembersInjector = startOverHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public StartOverHandler get() {
    // Provider lookups happen on every call. MembersInjectors.injectMembers runs the injector on
    // the instance and returns that same instance, so the caller receives a fully injected
    // handler.
    return MembersInjectors.injectMembers(startOverHandlerMembersInjector, new StartOverHandler(playerRegistryProvider.get(), directiveMetaFactoryProvider.get(), metricsManagerProvider.get()));
  }

  public static Factory<StartOverHandler> create(
      MembersInjector<StartOverHandler> startOverHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // Only stores the four references. No provider is queried until get is called.
    return new StartOverHandler_Factory(startOverHandlerMembersInjector, playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
  }
}
