package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import amazon.speech.simclient.event.EventClient;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for provideEventClient. get() reads a Context from the provider, calls the module
 * method with it, and rejects a null return with a NullPointerException.
 */
public final class CSMModule_ProvideEventClientFactory implements Factory<EventClient> {
  private final CSMModule module;

  private final Provider<Context> contextProvider;

  public CSMModule_ProvideEventClientFactory(CSMModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EventClient get() {
    // No caching happens in this class. Each get() calls the module again, and with the module as
    // shown that yields a new EventClient.
    return Preconditions.checkNotNull(module.provideEventClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventClient> create(CSMModule module, Provider<Context> contextProvider) {
    return new CSMModule_ProvideEventClientFactory(module, contextProvider);
  }
}
