/*
 * Dagger factory that constructs a new ExternalMediaPlayerAgentServiceStartTypeManager on each
 * get() call, resolving the handler, service and registry providers at that moment in constructor
 * order. The providers are stored exactly as given.
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.os.Handler;

import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalMediaPlayerAgentServiceStartTypeManager_Factory implements Factory<ExternalMediaPlayerAgentServiceStartTypeManager> {
  private final Provider<Handler> handlerProvider;

  private final Provider<ExternalMediaPlayerBaseAgentService> externalMediaPlayerBaseAgentServiceProvider;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  public ExternalMediaPlayerAgentServiceStartTypeManager_Factory(Provider<Handler> handlerProvider,
      Provider<ExternalMediaPlayerBaseAgentService> externalMediaPlayerBaseAgentServiceProvider,
      Provider<PlayerRegistry> playerRegistryProvider) {
    this.handlerProvider = handlerProvider;
    this.externalMediaPlayerBaseAgentServiceProvider = externalMediaPlayerBaseAgentServiceProvider;
    this.playerRegistryProvider = playerRegistryProvider;
  }

  @Override
  public ExternalMediaPlayerAgentServiceStartTypeManager get() {
    // Each call resolves all three providers, so a scoped provider returns its shared instance
    // while an unscoped one builds a new dependency every time.
    return new ExternalMediaPlayerAgentServiceStartTypeManager(handlerProvider.get(), externalMediaPlayerBaseAgentServiceProvider.get(), playerRegistryProvider.get());
  }

  /**
   * This static method is equivalent to calling the constructor with the same three providers.
   */
  public static Factory<ExternalMediaPlayerAgentServiceStartTypeManager> create(
      Provider<Handler> handlerProvider,
      Provider<ExternalMediaPlayerBaseAgentService> externalMediaPlayerBaseAgentServiceProvider,
      Provider<PlayerRegistry> playerRegistryProvider) {
    return new ExternalMediaPlayerAgentServiceStartTypeManager_Factory(handlerProvider, externalMediaPlayerBaseAgentServiceProvider, playerRegistryProvider);
  }
}
