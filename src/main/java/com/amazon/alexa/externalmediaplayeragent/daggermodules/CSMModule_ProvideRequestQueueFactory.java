package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import amazon.speech.simclient.common.queue.RequestQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for provideRequestQueue. The method needs no dependencies, so only the module is
 * held, and a null result becomes a NullPointerException.
 */
public final class CSMModule_ProvideRequestQueueFactory implements Factory<RequestQueue> {
  private final CSMModule module;

  public CSMModule_ProvideRequestQueueFactory(CSMModule module) {
    this.module = module;
  }

  @Override
  public RequestQueue get() {
    // Nothing is cached here. With the module as shown, each get() returns a new RequestQueue.
    return Preconditions.checkNotNull(module.provideRequestQueue(), "Cannot return null from a non-" +
            "@Nullable @Provides method");
  }

  public static Factory<RequestQueue> create(CSMModule module) {
    return new CSMModule_ProvideRequestQueueFactory(module);
  }
}
