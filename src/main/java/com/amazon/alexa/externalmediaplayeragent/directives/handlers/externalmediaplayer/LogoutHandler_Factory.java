/*
 * Creates LogoutHandler objects for Dagger. Each get() call reads the registry, directive meta
 * factory and metrics manager from their providers, constructs a LogoutHandler with them, then
 * applies members injection and returns that same object. create only wraps its four arguments in
 * a new factory, and the factory keeps no state besides them.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LogoutHandler_Factory implements Factory<LogoutHandler> {
  /**
   * Runs on each new handler after its constructor completes, so members it injects are not yet
   * set while the constructor runs.
   */
  private final MembersInjector<LogoutHandler> logoutHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public LogoutHandler_Factory(
      MembersInjector<LogoutHandler> logoutHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.logoutHandlerMembersInjector = logoutHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public LogoutHandler get() {
    // The providers are called once per get(), left to right, so repeated calls construct separate
    // LogoutHandler objects.
    return MembersInjectors.injectMembers(
        logoutHandlerMembersInjector,
        new LogoutHandler(
            playerRegistryProvider.get(), directiveMetaFactoryProvider.get(), metricsManagerProvider.get()));
  }

  public static Factory<LogoutHandler> create(
      MembersInjector<LogoutHandler> logoutHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new LogoutHandler_Factory(
        logoutHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        metricsManagerProvider);
  }
}
