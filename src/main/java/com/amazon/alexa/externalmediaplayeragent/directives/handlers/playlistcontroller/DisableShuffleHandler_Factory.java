/*
 * Supplies DisableShuffleHandler instances through Dagger's Factory interface. get reads the
 * registry, directive metadata factory and metrics manager from their providers, constructs the
 * handler, and applies the members injector before returning it. create builds the factory from
 * the injector and the three providers. No handler is kept between calls, so every get constructs
 * and injects a new DisableShuffleHandler.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DisableShuffleHandler_Factory implements Factory<DisableShuffleHandler> {
  /**
   * Applied after the constructor, to inject any fields or methods the handler declares.
   */
  private final MembersInjector<DisableShuffleHandler> disableShuffleHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public DisableShuffleHandler_Factory(
      MembersInjector<DisableShuffleHandler> disableShuffleHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.disableShuffleHandlerMembersInjector = disableShuffleHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public DisableShuffleHandler get() {
    // Provider values are fetched fresh on each call. injectMembers runs the injector and returns
    // the same handler, which is then handed straight to the caller.
    return MembersInjectors.injectMembers(disableShuffleHandlerMembersInjector, new DisableShuffleHandler(playerRegistryProvider.get(), directiveMetaFactoryProvider.get(), metricsManagerProvider.get()));
  }

  public static Factory<DisableShuffleHandler> create(
      MembersInjector<DisableShuffleHandler> disableShuffleHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // Only records the arguments. The providers are first used when get is called.
    return new DisableShuffleHandler_Factory(disableShuffleHandlerMembersInjector, playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
  }
}
