package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import amazon.speech.simclient.context.ContextClient;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for provideContextClient. get() reads a Context from the provider, calls the
 * module method, and throws a NullPointerException with the given message if the method returns
 * null.
 */
public final class CSMModule_ProvideContextClientFactory implements Factory<ContextClient> {
  private final CSMModule module;

  private final Provider<Context> contextProvider;

  public CSMModule_ProvideContextClientFactory(CSMModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextClient get() {
    // No instance is cached in this class. Each get() calls the module again, and with the module
    // as shown that builds a new ContextClient.
    return Preconditions.checkNotNull(module.provideContextClient(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContextClient> create(CSMModule module, Provider<Context> contextProvider) {
    return new CSMModule_ProvideContextClientFactory(module, contextProvider);
  }
}
