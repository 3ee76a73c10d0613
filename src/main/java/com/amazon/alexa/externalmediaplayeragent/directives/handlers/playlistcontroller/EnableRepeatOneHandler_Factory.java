/*
 * Builds EnableRepeatOneHandler objects for Dagger. get pulls the registry, directive metadata
 * factory and metrics manager from their providers and passes them to the handler's constructor.
 * It then runs the members injector on the new object and returns it. create is the static wrapper
 * that assembles the factory from the injector and three providers. The factory keeps no handler,
 * so each get call creates and injects a new instance.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EnableRepeatOneHandler_Factory implements Factory<EnableRepeatOneHandler> {
  /**
   * Applies field and method injection to each handler once its constructor has returned.
   */
  private final MembersInjector<EnableRepeatOneHandler> enableRepeatOneHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public EnableRepeatOneHandler_Factory(
      MembersInjector<EnableRepeatOneHandler> enableRepeatOneHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.enableRepeatOneHandlerMembersInjector = enableRepeatOneHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public EnableRepeatOneHandler get() {
    // Providers are asked for values anew on each call. injectMembers returns the handler it
    // received, so construction and member injection complete before the handler is returned.
    return MembersInjectors.injectMembers(enableRepeatOneHandlerMembersInjector, new EnableRepeatOneHandler(playerRegistryProvider.get(), directiveMetaFactoryProvider.get(), metricsManagerProvider.get()));
  }

  public static Factory<EnableRepeatOneHandler> create(
      MembersInjector<EnableRepeatOneHandler> enableRepeatOneHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // Only captures the arguments. Nothing is requested from the providers until get is invoked.
    return new EnableRepeatOneHandler_Factory(enableRepeatOneHandlerMembersInjector, playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
  }
}
