package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import amazon.speech.simclient.directive.DirectiveClient;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for provideDirectiveClient. get() reads a Context from the provider, passes it to
 * the module method, and turns a null result into a NullPointerException carrying the message
 * below.
 */
public final class CSMModule_ProvideDirectiveClientFactory implements Factory<DirectiveClient> {
  private final CSMModule module;

  private final Provider<Context> contextProvider;

  public CSMModule_ProvideDirectiveClientFactory(CSMModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DirectiveClient get() {
    // Nothing is cached here. Every get() calls the module again, and with the module as shown
    // that builds a new DirectiveClient.
    return Preconditions.checkNotNull(
        module.provideDirectiveClient(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DirectiveClient> create(CSMModule module,
      Provider<Context> contextProvider) {
    return new CSMModule_ProvideDirectiveClientFactory(module, contextProvider);
  }
}
