/*
 * Supplies DiscoveryAgent instances for dependency injection, holding one provider per constructor
 * argument. get() pulls a value from each of the eleven providers in constructor order and
 * constructs a new DiscoveryAgent on every call. create is a static shortcut to the constructor,
 * returning the result through the Factory interface. The PlayerStateHandler provider feeds the
 * agent's player state change listener, and the map provider supplies its fixed-credential players
 * keyed by local player id.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.AgentMetadata;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.state.AlexaFocusManager;
import com.amazon.alexa.externalmediaplayeragent.state.PlayerStateHandler;
import com.amazon.alexa.externalmediaplayeragent.utils.SystemWrapper;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DiscoveryAgent_Factory implements Factory<DiscoveryAgent> {
  /**
   * Providers are stored, not resolved, so each dependency is fetched only when get() runs.
   */
  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<AlexaFocusManager> alexaFocusManagerProvider;

  /**
   * Its value is passed where the agent expects its player state change listener.
   */
  private final Provider<PlayerStateHandler> playerStateHandlerProvider;

  private final Provider<Map<String, HardcodedPlayer>> hardcodedPlayersProvider;

  private final Provider<PlayerFinder> playerFinderProvider;

  private final Provider<PlayerFactory> playerFactoryProvider;

  private final Provider<EventsManager> eventsManagerProvider;

  private final Provider<AgentMetadata> agentMetadataProvider;

  private final Provider<PlayerStorage> playerStorageProvider;

  private final Provider<SystemWrapper> systemWrapperProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  /**
   * Only stores the providers; no provider is called here.
   */
  public DiscoveryAgent_Factory(
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<AlexaFocusManager> alexaFocusManagerProvider,
      Provider<PlayerStateHandler> playerStateHandlerProvider,
      Provider<Map<String, HardcodedPlayer>> hardcodedPlayersProvider,
      Provider<PlayerFinder> playerFinderProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<EventsManager> eventsManagerProvider,
      Provider<AgentMetadata> agentMetadataProvider,
      Provider<PlayerStorage> playerStorageProvider,
      Provider<SystemWrapper> systemWrapperProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.playerRegistryProvider = playerRegistryProvider;
    this.alexaFocusManagerProvider = alexaFocusManagerProvider;
    this.playerStateHandlerProvider = playerStateHandlerProvider;
    this.hardcodedPlayersProvider = hardcodedPlayersProvider;
    this.playerFinderProvider = playerFinderProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.agentMetadataProvider = agentMetadataProvider;
    this.playerStorageProvider = playerStorageProvider;
    this.systemWrapperProvider = systemWrapperProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  /**
   * Each call resolves every provider again and returns a new instance; this method keeps no
   * reference to what it builds.
   */
  @Override
  public DiscoveryAgent get() {
    return new DiscoveryAgent(
        playerRegistryProvider.get(),
        alexaFocusManagerProvider.get(),
        playerStateHandlerProvider.get(),
        hardcodedPlayersProvider.get(),
        playerFinderProvider.get(),
        playerFactoryProvider.get(),
        eventsManagerProvider.get(),
        agentMetadataProvider.get(),
        playerStorageProvider.get(),
        systemWrapperProvider.get(),
        metricsManagerProvider.get());
  }

  /**
   * Builds a factory from the same providers, in the constructor's order, and returns it typed as
   * Factory.
   */
  public static Factory<DiscoveryAgent> create(
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<AlexaFocusManager> alexaFocusManagerProvider,
      Provider<PlayerStateHandler> playerStateHandlerProvider,
      Provider<Map<String, HardcodedPlayer>> hardcodedPlayersProvider,
      Provider<PlayerFinder> playerFinderProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<EventsManager> eventsManagerProvider,
      Provider<AgentMetadata> agentMetadataProvider,
      Provider<PlayerStorage> playerStorageProvider,
      Provider<SystemWrapper> systemWrapperProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    return new DiscoveryAgent_Factory(
        playerRegistryProvider,
        alexaFocusManagerProvider,
        playerStateHandlerProvider,
        hardcodedPlayersProvider,
        playerFinderProvider,
        playerFactoryProvider,
        eventsManagerProvider,
        agentMetadataProvider,
        playerStorageProvider,
        systemWrapperProvider,
        metricsManagerProvider);
  }
}
