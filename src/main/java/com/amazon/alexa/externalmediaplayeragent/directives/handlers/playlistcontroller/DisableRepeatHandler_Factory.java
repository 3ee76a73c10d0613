/*
 * Produces DisableRepeatHandler objects for Dagger. get asks each of the three providers for a
 * value, passes them to the handler's constructor, then runs the members injector on the result
 * and returns it. create is the static constructor wrapper that callers use to assemble the
 * factory from the injector and providers. The factory holds no handler between calls, so each get
 * builds a fresh one.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DisableRepeatHandler_Factory implements Factory<DisableRepeatHandler> {
  /**
   * Performs field and method injection on the handler once construction has finished.
   */
  private final MembersInjector<DisableRepeatHandler> disableRepeatHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public DisableRepeatHandler_Factory(
      MembersInjector<DisableRepeatHandler> disableRepeatHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.disableRepeatHandlerMembersInjector = disableRepeatHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public DisableRepeatHandler get() {
    // Each call queries the providers again. injectMembers returns the very handler it injected,
    // so construction and member injection happen together here.
    return MembersInjectors.injectMembers(disableRepeatHandlerMembersInjector, new DisableRepeatHandler(playerRegistryProvider.get(), directiveMetaFactoryProvider.get(), metricsManagerProvider.get()));
  }

  public static Factory<DisableRepeatHandler> create(
      MembersInjector<DisableRepeatHandler> disableRepeatHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // Keeps the four references. No values are pulled from the providers until get runs.
    return new DisableRepeatHandler_Factory(disableRepeatHandlerMembersInjector, playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
  }
}
