/*
 * Supplies UnfavoriteHandler objects to Dagger. Every get() call draws a registry, directive meta
 * factory and metrics manager from the stored providers, builds the handler, runs members
 * injection on it and returns that object. create just wraps the four arguments in a new factory,
 * which keeps no other state.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UnfavoriteHandler_Factory implements Factory<UnfavoriteHandler> {
  /**
   * This is applied only after the constructor returns, so injected members of UnfavoriteHandler
   * are unavailable during construction.
   */
  private final MembersInjector<UnfavoriteHandler> unfavoriteHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public UnfavoriteHandler_Factory(
      MembersInjector<UnfavoriteHandler> unfavoriteHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.unfavoriteHandlerMembersInjector = unfavoriteHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public UnfavoriteHandler get() {
    // The providers are queried left to right, once per call, so two get() calls yield two
    // distinct handler objects whatever the providers return.
    return MembersInjectors.injectMembers(
        unfavoriteHandlerMembersInjector,
        new UnfavoriteHandler(
            playerRegistryProvider.get(),
            directiveMetaFactoryProvider.get(),
            metricsManagerProvider.get()));
  }

  public static Factory<UnfavoriteHandler> create(
      MembersInjector<UnfavoriteHandler> unfavoriteHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new UnfavoriteHandler_Factory(
        unfavoriteHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        metricsManagerProvider);
  }
}
