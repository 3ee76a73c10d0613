/*
 * Builds PlaybackControllerPlayHandler instances for dependency injection from a members injector
 * and one provider per constructor argument. Each get call fetches the registry, the meta factory
 * and the metrics manager in that order and constructs a new handler. It then runs the members
 * injector on the handler and returns it. The static create method builds the same factory as the
 * constructor. The factory itself keeps no handler, so every request produces a separate instance.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlaybackControllerPlayHandler_Factory
    implements Factory<PlaybackControllerPlayHandler> {
  /**
   * Runs only after the constructor, so the handler's constructor sees none of its injected
   * members.
   */
  private final MembersInjector<PlaybackControllerPlayHandler>
      playbackControllerPlayHandlerMembersInjector;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public PlaybackControllerPlayHandler_Factory(
      MembersInjector<PlaybackControllerPlayHandler> playbackControllerPlayHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // Stores references only; providers are not queried until get is called.
    this.playbackControllerPlayHandlerMembersInjector = playbackControllerPlayHandlerMembersInjector;
    this.playerRegistryProvider = playerRegistryProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public PlaybackControllerPlayHandler get() {
    // Argument evaluation order fixes the provider calls as registry, then meta factory, then
    // metrics, and each call returns a distinct handler.
    return MembersInjectors.injectMembers(
        playbackControllerPlayHandlerMembersInjector,
        new PlaybackControllerPlayHandler(
            playerRegistryProvider.get(),
            directiveMetaFactoryProvider.get(),
            metricsManagerProvider.get()));
  }

  /**
   * Equivalent to the constructor; returns a new factory wrapping the given injector and
   * providers.
   */
  public static Factory<PlaybackControllerPlayHandler> create(
      MembersInjector<PlaybackControllerPlayHandler> playbackControllerPlayHandlerMembersInjector,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new PlaybackControllerPlayHandler_Factory(
        playbackControllerPlayHandlerMembersInjector,
        playerRegistryProvider,
        directiveMetaFactoryProvider,
        metricsManagerProvider);
  }
}
