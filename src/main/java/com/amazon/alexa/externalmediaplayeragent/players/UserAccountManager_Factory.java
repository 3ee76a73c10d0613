/*
 * Dagger Factory for UserAccountManager. Each get() asks all three providers, including the one
 * for Player, so the player used depends on that provider's binding.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAccountManager_Factory implements Factory<UserAccountManager> {
  private final Provider<EventsManager> eventsManagerProvider;

  private final Provider<Player> playerProvider;

  private final Provider<PlayerEventFactory> playerEventFactoryProvider;

  public UserAccountManager_Factory(
      Provider<EventsManager> eventsManagerProvider,
      Provider<Player> playerProvider,
      Provider<PlayerEventFactory> playerEventFactoryProvider) {
    this.eventsManagerProvider = eventsManagerProvider;
    this.playerProvider = playerProvider;
    this.playerEventFactoryProvider = playerEventFactoryProvider;
  }

  @Override
  public UserAccountManager get() {
    // Builds a new manager on every call, with no caching here.
    return new UserAccountManager(
        eventsManagerProvider.get(), playerProvider.get(), playerEventFactoryProvider.get());
  }

  public static Factory<UserAccountManager> create(
      Provider<EventsManager> eventsManagerProvider,
      Provider<Player> playerProvider,
      Provider<PlayerEventFactory> playerEventFactoryProvider) {
    return new UserAccountManager_Factory(
        eventsManagerProvider, playerProvider, playerEventFactoryProvider);
  }
}
