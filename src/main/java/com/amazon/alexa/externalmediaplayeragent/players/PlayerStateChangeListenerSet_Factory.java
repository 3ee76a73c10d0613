/*
 * Creates PlayerStateChangeListenerSet instances from three providers. Unlike the registry
 * factory, nothing is wrapped lazily: each get() resolves all three providers immediately and
 * builds a new set. Keeping a single shared instance therefore depends on how this factory is
 * used. The static create method and the constructor only store the providers.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.ExternalMediaPlayerAgentServiceStartTypeManager;
import com.amazon.alexa.externalmediaplayeragent.state.PlayerStateHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerStateChangeListenerSet_Factory implements Factory<PlayerStateChangeListenerSet> {
  private final Provider<PlayerStateHandler> playerStateHandlerProvider;

  private final Provider<PlayerStorage> playerStorageProvider;

  private final Provider<ExternalMediaPlayerAgentServiceStartTypeManager>
      externalMediaPlayerAgentServiceStartTypeManagerProvider;

  public PlayerStateChangeListenerSet_Factory(
      Provider<PlayerStateHandler> playerStateHandlerProvider,
      Provider<PlayerStorage> playerStorageProvider,
      Provider<ExternalMediaPlayerAgentServiceStartTypeManager>
          externalMediaPlayerAgentServiceStartTypeManagerProvider) {
    this.playerStateHandlerProvider = playerStateHandlerProvider;
    this.playerStorageProvider = playerStorageProvider;
    this.externalMediaPlayerAgentServiceStartTypeManagerProvider =
        externalMediaPlayerAgentServiceStartTypeManagerProvider;
  }

  /**
   * Providers are called in constructor-parameter order; one that throws stops construction before
   * the set exists.
   */
  @Override
  public PlayerStateChangeListenerSet get() {
    return new PlayerStateChangeListenerSet(
        playerStateHandlerProvider.get(),
        playerStorageProvider.get(),
        externalMediaPlayerAgentServiceStartTypeManagerProvider.get());
  }

  /**
   * Equivalent to the constructor: it stores the providers and calls none of them.
   */
  public static Factory<PlayerStateChangeListenerSet> create(
      Provider<PlayerStateHandler> playerStateHandlerProvider,
      Provider<PlayerStorage> playerStorageProvider,
      Provider<ExternalMediaPlayerAgentServiceStartTypeManager>
          externalMediaPlayerAgentServiceStartTypeManagerProvider) {
    return new PlayerStateChangeListenerSet_Factory(
        playerStateHandlerProvider,
        playerStorageProvider,
        externalMediaPlayerAgentServiceStartTypeManagerProvider);
  }
}
