/*
 * Builds PauseHandler instances for dependency injection from a members injector and providers for
 * the registry, meta factory and metrics manager. Every get call pulls one value from each
 * provider and constructs a new handler. It then passes the handler through the members injector
 * and returns it. create is a static form of the constructor.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PauseHandler_Factory implements Factory<PauseHandler> {
  /**
   * Used only after the constructor returns, so the handler's constructor cannot depend on what
   * this injects.
   */
  private final MembersInjector<PauseHandler> pauseHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public PauseHandler_Factory(
      MembersInjector<PauseHandler> pauseHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // Nothing is resolved here; each get call resolves the providers again.
    this.pauseHandlerMembersInjector = pauseHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public PauseHandler get() {
    // Arguments are evaluated left to right, in the order registry, meta factory, metrics, and
    // each call returns a newly built handler.
    return MembersInjectors.injectMembers(
        pauseHandlerMembersInjector,
        new PauseHandler(
            playerRegistryProvider.get(),
            directiveMetaFactoryProvider.get(),
            metricsManagerProvider.get()));
  }

  /**
   * Returns a new factory holding exactly the given injector and providers.
   */
  public static Factory<PauseHandler> create(
      MembersInjector<PauseHandler> pauseHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new PauseHandler_Factory(
        pauseHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        metricsManagerProvider);
  }
}
