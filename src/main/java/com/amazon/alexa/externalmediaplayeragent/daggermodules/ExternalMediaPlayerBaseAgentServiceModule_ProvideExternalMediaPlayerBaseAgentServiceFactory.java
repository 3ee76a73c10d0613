/*
 * Dagger Factory that returns the service held by ExternalMediaPlayerBaseAgentServiceModule,
 * null-checking it on every get. It keeps no state of its own beyond the module reference.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import com.amazon.alexa.externalmediaplayeragent.ExternalMediaPlayerBaseAgentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExternalMediaPlayerBaseAgentServiceModule_ProvideExternalMediaPlayerBaseAgentServiceFactory implements Factory<ExternalMediaPlayerBaseAgentService> {
  private final ExternalMediaPlayerBaseAgentServiceModule module;

  public ExternalMediaPlayerBaseAgentServiceModule_ProvideExternalMediaPlayerBaseAgentServiceFactory(ExternalMediaPlayerBaseAgentServiceModule module) {
    this.module = module;
  }

  @Override
  public ExternalMediaPlayerBaseAgentService get() {
    return Preconditions.checkNotNull(module.provideExternalMediaPlayerBaseAgentService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExternalMediaPlayerBaseAgentService> create(ExternalMediaPlayerBaseAgentServiceModule module) {
    return new ExternalMediaPlayerBaseAgentServiceModule_ProvideExternalMediaPlayerBaseAgentServiceFactory(module);
  }
}
