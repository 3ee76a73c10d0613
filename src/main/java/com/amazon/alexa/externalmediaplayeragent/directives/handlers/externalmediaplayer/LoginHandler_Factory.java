/*
 * Builds LoginHandler instances for Dagger. The constructor stores one MembersInjector and five
 * Providers. Each get() call pulls a value from every provider, passes them to the LoginHandler
 * constructor, then runs members injection on the new object and returns it. The static create
 * method only wraps the same arguments in a new factory. Nothing is shared between get() calls
 * except the stored providers.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.mediacontroller.TransportControlFactory;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.BundleFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginHandler_Factory implements Factory<LoginHandler> {
  /**
   * This is applied only after construction, so any injected fields or methods of LoginHandler are
   * filled once the constructor has returned and must not be relied on inside it.
   */
  private final MembersInjector<LoginHandler> loginHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<TransportControlFactory> transportControlFactoryProvider;

  private final Provider<BundleFactory> bundleFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public LoginHandler_Factory(
      MembersInjector<LoginHandler> loginHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<TransportControlFactory> transportControlFactoryProvider,
      Provider<BundleFactory> bundleFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.loginHandlerMembersInjector = loginHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.transportControlFactoryProvider = transportControlFactoryProvider;
    this.bundleFactoryProvider = bundleFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public LoginHandler get() {
    // Java evaluates the arguments left to right, so the providers are queried in this order:
    // registry, directive meta factory, transport control factory, bundle factory, metrics
    // manager. injectMembers returns the same instance it was given, so callers receive the
    // constructed handler itself.
    return MembersInjectors.injectMembers(
        loginHandlerMembersInjector,
        new LoginHandler(
            playerRegistryProvider.get(),
            directiveMetaFactoryProvider.get(),
            transportControlFactoryProvider.get(),
            bundleFactoryProvider.get(),
            metricsManagerProvider.get()));
  }

  public static Factory<LoginHandler> create(
      MembersInjector<LoginHandler> loginHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<TransportControlFactory> transportControlFactoryProvider,
      Provider<BundleFactory> bundleFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new LoginHandler_Factory(
        loginHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        transportControlFactoryProvider,
        bundleFactoryProvider,
        metricsManagerProvider);
  }
}
