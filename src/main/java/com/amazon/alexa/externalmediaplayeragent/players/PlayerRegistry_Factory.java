/*
 * Builds a PlayerRegistry whose PlayerStorage is wrapped with DoubleCheck.lazy, so storage is
 * fetched from the provider only on that registry's first playerStorage.get() and reused
 * afterwards.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerRegistry_Factory implements Factory<PlayerRegistry> {
  private final Provider<PlayerStorage> playerStorageProvider;

  public PlayerRegistry_Factory(Provider<PlayerStorage> playerStorageProvider) {
    this.playerStorageProvider = playerStorageProvider;
  }

  @Override
  public PlayerRegistry get() {
    return new PlayerRegistry(DoubleCheck.lazy(playerStorageProvider));
  }

  public static Factory<PlayerRegistry> create(Provider<PlayerStorage> playerStorageProvider) {
    return new PlayerRegistry_Factory(playerStorageProvider);
  }
}
