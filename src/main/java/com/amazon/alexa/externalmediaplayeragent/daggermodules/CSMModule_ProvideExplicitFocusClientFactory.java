package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import amazon.speech.simclient.focus.ExplicitFocusClient;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for provideExplicitFocusClient. get() reads a Context from the provider, calls
 * the module method, and throws a NullPointerException with the message below if that method
 * returns null.
 */
public final class CSMModule_ProvideExplicitFocusClientFactory
    implements Factory<ExplicitFocusClient> {
  private final CSMModule module;

  private final Provider<Context> contextProvider;

  public CSMModule_ProvideExplicitFocusClientFactory(CSMModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExplicitFocusClient get() {
    // Each get() calls the module again, and with the module as shown that builds a new
    // ExplicitFocusClient, again with RELEASE_FOCUS as its unbind behavior.
    return Preconditions.checkNotNull(
        module.provideExplicitFocusClient(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExplicitFocusClient> create(CSMModule module,
      Provider<Context> contextProvider) {
    return new CSMModule_ProvideExplicitFocusClientFactory(module, contextProvider);
  }
}
