/*
 * Builds RewindHandler instances for dependency injection from a members injector and providers
 * for the registry, meta factory and metrics manager. Each get call obtains one value from every
 * provider and constructs a new handler. It then runs the members injector on that handler and
 * returns it. The static create method yields the same factory as the constructor.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RewindHandler_Factory implements Factory<RewindHandler> {
  /**
   * Applied after the constructor finishes, so the handler cannot rely on its injected members
   * during construction.
   */
  private final MembersInjector<RewindHandler> rewindHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public RewindHandler_Factory(
      MembersInjector<RewindHandler> rewindHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // References are stored as given, and no provider is called here.
    this.rewindHandlerMembersInjector = rewindHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public RewindHandler get() {
    // Left-to-right argument evaluation asks for the registry first, then the meta factory, then
    // metrics, and each call builds a fresh handler.
    return MembersInjectors.injectMembers(
        rewindHandlerMembersInjector,
        new RewindHandler(
            playerRegistryProvider.get(),
            directiveMetaFactoryProvider.get(),
            metricsManagerProvider.get()));
  }

  /**
   * Returns a new factory over the supplied injector and providers, the same as calling the
   * constructor.
   */
  public static Factory<RewindHandler> create(
      MembersInjector<RewindHandler> rewindHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new RewindHandler_Factory(
        rewindHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        metricsManagerProvider);
  }
}
