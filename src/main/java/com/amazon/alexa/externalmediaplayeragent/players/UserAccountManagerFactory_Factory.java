/*
 * Dagger Factory for UserAccountManagerFactory. It passes the current values of its two providers
 * to the constructor on each get().
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAccountManagerFactory_Factory implements Factory<UserAccountManagerFactory> {
  private final Provider<EventsManager> eventsManagerProvider;

  private final Provider<PlayerEventFactory> playerEventFactoryProvider;

  public UserAccountManagerFactory_Factory(
      Provider<EventsManager> eventsManagerProvider,
      Provider<PlayerEventFactory> playerEventFactoryProvider) {
    this.eventsManagerProvider = eventsManagerProvider;
    this.playerEventFactoryProvider = playerEventFactoryProvider;
  }

  @Override
  public UserAccountManagerFactory get() {
    // Builds a new instance on every call. Any singleton scope is applied outside this class.
    return new UserAccountManagerFactory(eventsManagerProvider.get(), playerEventFactoryProvider.get());
  }

  public static Factory<UserAccountManagerFactory> create(
      Provider<EventsManager> eventsManagerProvider,
      Provider<PlayerEventFactory> playerEventFactoryProvider) {
    return new UserAccountManagerFactory_Factory(eventsManagerProvider, playerEventFactoryProvider);
  }
}
