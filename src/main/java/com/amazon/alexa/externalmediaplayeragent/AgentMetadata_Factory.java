/*
 * Dagger factory that builds a new AgentMetadata on each get() call, taking the Context from the
 * supplied provider at that moment.
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentMetadata_Factory implements Factory<AgentMetadata> {
  private final Provider<Context> contextProvider;

  public AgentMetadata_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AgentMetadata get() {
    return new AgentMetadata(contextProvider.get());
  }

  /**
   * This static method is equivalent to calling the constructor with the same provider.
   */
  public static Factory<AgentMetadata> create(Provider<Context> contextProvider) {
    return new AgentMetadata_Factory(contextProvider);
  }
}
