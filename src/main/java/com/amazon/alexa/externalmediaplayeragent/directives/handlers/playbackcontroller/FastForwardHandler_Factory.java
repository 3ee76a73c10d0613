/*
 * Builds FastForwardHandler instances for dependency injection from one provider per constructor
 * argument plus a members injector. Each get call asks every provider for a value and constructs a
 * new handler from those values. It then runs the members injector on the handler before returning
 * it. create is a static shortcut to the constructor.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastForwardHandler_Factory implements Factory<FastForwardHandler> {
  /**
   * Applied only after the constructor has run, so members it injects are not yet set while the
   * handler is being constructed.
   */
  private final MembersInjector<FastForwardHandler> fastForwardHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  /**
   * Only stores the four references; no provider is asked for a value until get is called.
   */
  public FastForwardHandler_Factory(
      MembersInjector<FastForwardHandler> fastForwardHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.fastForwardHandlerMembersInjector = fastForwardHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public FastForwardHandler get() {
    // Java evaluates arguments left to right, so the registry provider is asked first, then the
    // meta factory, then metrics, and every call yields a distinct handler.
    return MembersInjectors.injectMembers(
        fastForwardHandlerMembersInjector,
        new FastForwardHandler(
            playerRegistryProvider.get(),
            directiveMetaFactoryProvider.get(),
            metricsManagerProvider.get()));
  }

  /**
   * Returns a new factory over the given injector and providers, equivalent to calling the
   * constructor.
   */
  public static Factory<FastForwardHandler> create(
      MembersInjector<FastForwardHandler> fastForwardHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new FastForwardHandler_Factory(
        fastForwardHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        metricsManagerProvider);
  }
}
