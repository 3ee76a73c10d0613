/*
 * Supplies FocusManager instances to Dagger. Each get() call reads one focus client and one
 * request queue from the two providers and passes them to the FocusManager constructor. The
 * factory stores no FocusManager of its own.
 */
package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.focus;

import amazon.speech.simclient.common.queue.RequestQueue;
import amazon.speech.simclient.focus.ExplicitFocusClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FocusManager_Factory implements Factory<FocusManager> {
  private final Provider<ExplicitFocusClient> focusClientProvider;

  private final Provider<RequestQueue> requestQueueProvider;

  public FocusManager_Factory(Provider<ExplicitFocusClient> focusClientProvider, Provider<RequestQueue> requestQueueProvider) {
    this.focusClientProvider = focusClientProvider;
    this.requestQueueProvider = requestQueueProvider;
  }

  @Override
  public FocusManager get() {
    // The providers are read on every call rather than at construction, so each new FocusManager
    // receives whatever the providers return at that moment.
    return new FocusManager(focusClientProvider.get(), requestQueueProvider.get());
  }

  public static Factory<FocusManager> create(Provider<ExplicitFocusClient> focusClientProvider, Provider<RequestQueue> requestQueueProvider) {
    return new FocusManager_Factory(focusClientProvider, requestQueueProvider);
  }
}
