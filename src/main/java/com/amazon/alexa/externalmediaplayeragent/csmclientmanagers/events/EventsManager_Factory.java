/*
 * Supplies EventsManager instances through the Factory interface, keeping one Provider each for
 * the event client, the request queue and the JSON processor. The providers are stored as given
 * and only queried inside get(), so their values are looked up on each call rather than when the
 * factory is built.
 */
package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events;

import amazon.speech.simclient.common.queue.RequestQueue;
import amazon.speech.simclient.event.EventClient;

import com.amazon.alexa.externalmediaplayeragent.utils.JsonProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsManager_Factory implements Factory<EventsManager> {
  private final Provider<EventClient> eventClientProvider;

  private final Provider<RequestQueue> requestQueueProvider;

  private final Provider<JsonProcessor> jsonProcessorProvider;

  public EventsManager_Factory(
      Provider<EventClient> eventClientProvider,
      Provider<RequestQueue> requestQueueProvider,
      Provider<JsonProcessor> jsonProcessorProvider) {
    this.eventClientProvider = eventClientProvider;
    this.requestQueueProvider = requestQueueProvider;
    this.jsonProcessorProvider = jsonProcessorProvider;
  }

  @Override
  public EventsManager get() {
    // Returns a new EventsManager on every call, with the provider values in the constructor's
    // parameter order.
    return new EventsManager(
        eventClientProvider.get(), requestQueueProvider.get(), jsonProcessorProvider.get());
  }

  public static Factory<EventsManager> create(
      Provider<EventClient> eventClientProvider,
      Provider<RequestQueue> requestQueueProvider,
      Provider<JsonProcessor> jsonProcessorProvider) {
    // Same result as the public constructor, but typed as the Factory interface.
    return new EventsManager_Factory(eventClientProvider, requestQueueProvider, jsonProcessorProvider);
  }
}
