/*
 * Dagger factory that builds a PlayerEventHandler. Each get() call pulls an EventsManager, a
 * MetricsManager and a PlayerEventFactory from their providers and passes them to the handler's
 * constructor. The factory keeps no instance itself, so every get() returns a new handler.
 * create() is a static shorthand for the constructor.
 */
package com.amazon.alexa.externalmediaplayeragent.events;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerEventFactory;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerEventHandler_Factory implements Factory<PlayerEventHandler> {
  private final Provider<EventsManager> eventsManagerProvider;

  private final Provider<MetricsManager> metricsManagerProvider;

  private final Provider<PlayerEventFactory> playerEventFactoryProvider;

  public PlayerEventHandler_Factory(Provider<EventsManager> eventsManagerProvider,
      Provider<MetricsManager> metricsManagerProvider,
      Provider<PlayerEventFactory> playerEventFactoryProvider) {
    this.eventsManagerProvider = eventsManagerProvider;
    this.metricsManagerProvider = metricsManagerProvider;
    this.playerEventFactoryProvider = playerEventFactoryProvider;
  }

  @Override
  public PlayerEventHandler get() {
    // The providers are queried in constructor argument order on every call, so each handler gets
    // whatever instances the providers hand out at that moment.
    return new PlayerEventHandler(eventsManagerProvider.get(), metricsManagerProvider.get(), playerEventFactoryProvider.get());
  }

  public static Factory<PlayerEventHandler> create(Provider<EventsManager> eventsManagerProvider,
      Provider<MetricsManager> metricsManagerProvider,
      Provider<PlayerEventFactory> playerEventFactoryProvider) {
    return new PlayerEventHandler_Factory(eventsManagerProvider, metricsManagerProvider, playerEventFactoryProvider);
  }
}
