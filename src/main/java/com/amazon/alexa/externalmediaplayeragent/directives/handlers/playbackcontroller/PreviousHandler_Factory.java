/*
 * Builds PreviousHandler instances for dependency injection from a members injector and providers
 * for the three constructor arguments. On each get call it pulls a value from every provider and
 * constructs a new handler. It then hands the handler to the members injector and returns the
 * result. create is a static alternative to the constructor that wires the same references.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PreviousHandler_Factory implements Factory<PreviousHandler> {
  /**
   * Runs after construction, so members it injects cannot be used inside the handler's
   * constructor.
   */
  private final MembersInjector<PreviousHandler> previousHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public PreviousHandler_Factory(
      MembersInjector<PreviousHandler> previousHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // Only keeps the references; each get call queries the providers anew.
    this.previousHandlerMembersInjector = previousHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public PreviousHandler get() {
    // Providers are asked left to right, as registry, meta factory, then metrics, and a new
    // handler is returned on every call.
    return MembersInjectors.injectMembers(
        previousHandlerMembersInjector,
        new PreviousHandler(
            playerRegistryProvider.get(),
            directiveMetaFactoryProvider.get(),
            metricsManagerProvider.get()));
  }

  /**
   * Static shortcut that returns a new factory holding the given injector and providers.
   */
  public static Factory<PreviousHandler> create(
      MembersInjector<PreviousHandler> previousHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new PreviousHandler_Factory(
        previousHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        metricsManagerProvider);
  }
}
