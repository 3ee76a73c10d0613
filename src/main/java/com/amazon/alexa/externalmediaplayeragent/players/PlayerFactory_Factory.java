/*
 * Dagger factory that holds a Provider for each PlayerFactory dependency and builds a new
 * PlayerFactory on every get(). Six of the providers are resolved to instances at that moment. The
 * PlayerEventPairTracker provider is handed over unresolved, so PlayerFactory can ask it for a
 * tracker per player. The static create() is a shortcut to the constructor.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.events.PlayerEventHandler;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.playerclient.PlayerClientFactory;
import com.amazon.alexa.externalmediaplayeragent.state.AlexaFocusManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFactory_Factory implements Factory<PlayerFactory> {
  /**
   * The providers are stored, not resolved, so no dependency is obtained until get() runs.
   */
  private final Provider<PlayerClientFactory> playerClientFactoryProvider;

  private final Provider<AlexaFocusManager> alexaFocusManagerProvider;

  private final Provider<PlayerStateChangeListenerSet> playerStateChangeListenerSetProvider;

  private final Provider<PlayerEventHandler> playerEventHandlerProvider;

  /**
   * The only provider passed on as is. This matches PlayerFactory's Provider-typed parameter,
   * which lets it request a tracker for each player it builds.
   */
  private final Provider<PlayerEventPairTracker> playerEventPairTrackerProvider;

  private final Provider<UserAccountManagerFactory> userAccountManagerFactoryProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  public PlayerFactory_Factory(Provider<PlayerClientFactory> playerClientFactoryProvider,
      Provider<AlexaFocusManager> alexaFocusManagerProvider,
      Provider<PlayerStateChangeListenerSet> playerStateChangeListenerSetProvider,
      Provider<PlayerEventHandler> playerEventHandlerProvider,
      Provider<PlayerEventPairTracker> playerEventPairTrackerProvider,
      Provider<UserAccountManagerFactory> userAccountManagerFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    this.playerClientFactoryProvider = playerClientFactoryProvider;
    this.alexaFocusManagerProvider = alexaFocusManagerProvider;
    this.playerStateChangeListenerSetProvider = playerStateChangeListenerSetProvider;
    this.playerEventHandlerProvider = playerEventHandlerProvider;
    this.playerEventPairTrackerProvider = playerEventPairTrackerProvider;
    this.userAccountManagerFactoryProvider = userAccountManagerFactoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public PlayerFactory get() {
    // Each call resolves the six instance providers again and constructs a new PlayerFactory; the
    // argument order must match that constructor's parameters.
    return new PlayerFactory(
        playerClientFactoryProvider.get(),
        alexaFocusManagerProvider.get(),
        playerStateChangeListenerSetProvider.get(),
        playerEventHandlerProvider.get(),
        playerEventPairTrackerProvider,
        userAccountManagerFactoryProvider.get(),
        metricsManagerProvider.get());
  }

  public static Factory<PlayerFactory> create(
      Provider<PlayerClientFactory> playerClientFactoryProvider,
      Provider<AlexaFocusManager> alexaFocusManagerProvider,
      Provider<PlayerStateChangeListenerSet> playerStateChangeListenerSetProvider,
      Provider<PlayerEventHandler> playerEventHandlerProvider,
      Provider<PlayerEventPairTracker> playerEventPairTrackerProvider,
      Provider<UserAccountManagerFactory> userAccountManagerFactoryProvider,
      Provider<MetricsManager> metricsManagerProvider) {
    // Does the same as the constructor, but returns the result typed as Factory<PlayerFactory>.
    return new PlayerFactory_Factory(
        playerClientFactoryProvider,
        alexaFocusManagerProvider,
        playerStateChangeListenerSetProvider,
        playerEventHandlerProvider,
        playerEventPairTrackerProvider,
        userAccountManagerFactoryProvider,
        metricsManagerProvider);
  }
}
