/*
 * Dagger factory that builds an ExternalMediaPlayerPlayHandler from one provider per constructor
 * argument, plus a members injector. The providers are stored at construction. Each call to get
 * asks every provider for a value, constructs a new handler and then applies member injection to
 * it. The static create method just returns a new factory wrapping the same inputs.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer;

import android.content.Context;

import com.amazon.alexa.externalmediaplayeragent.mediacontroller.TransportControlFactory;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExternalMediaPlayerPlayHandler_Factory
    implements Factory<ExternalMediaPlayerPlayHandler> {
  /**
   * Runs on each newly built handler, after its constructor, to fill any injected members.
   */
  private final MembersInjector<ExternalMediaPlayerPlayHandler>
      externalMediaPlayerPlayHandlerMembersInjector;

  /**
   * Each provider is asked again on every get call; this factory does not cache the results.
   */
  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TransportControlFactory> transportControlFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public ExternalMediaPlayerPlayHandler_Factory(
      MembersInjector<ExternalMediaPlayerPlayHandler> externalMediaPlayerPlayHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<Context> contextProvider,
      Provider<TransportControlFactory> transportControlFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.externalMediaPlayerPlayHandlerMembersInjector =
        externalMediaPlayerPlayHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.contextProvider = contextProvider;
    this.transportControlFactoryProvider = transportControlFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public ExternalMediaPlayerPlayHandler get() {
    // The arguments follow the handler's constructor order: player registry, directive metadata
    // factory, context, transport control factory, metrics manager. All five types differ, so a
    // reordering would fail to compile instead of swapping values. This factory keeps no instance,
    // so any single-instance scoping has to be applied by whatever wraps it.
    return MembersInjectors.injectMembers(
        externalMediaPlayerPlayHandlerMembersInjector,
        new ExternalMediaPlayerPlayHandler(
            playerRegistryProvider.get(),
            directiveMetaFactoryProvider.get(),
            contextProvider.get(),
            transportControlFactoryProvider.get(),
            metricsManagerProvider.get()));
  }

  /**
   * Pure wrapping; no provider is touched until get runs.
   */
  public static Factory<ExternalMediaPlayerPlayHandler> create(
      MembersInjector<ExternalMediaPlayerPlayHandler> externalMediaPlayerPlayHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<Context> contextProvider,
      Provider<TransportControlFactory> transportControlFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new ExternalMediaPlayerPlayHandler_Factory(
        externalMediaPlayerPlayHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        contextProvider,
        transportControlFactoryProvider,
        metricsManagerProvider);
  }
}
