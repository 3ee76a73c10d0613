/*
 * Dagger factory that keeps Providers for the context, the player metadata factory and the
 * validation method factory, and builds a PlayerFinder from them.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.content.Context;

import com.amazon.alexa.externalmediaplayeragent.players.metadata.PlayerMetadataFactory;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFinder_Factory implements Factory<PlayerFinder> {
  private final Provider<Context> contextProvider;

  private final Provider<PlayerMetadataFactory> playerMetadataFactoryProvider;

  private final Provider<ValidationMethodFactory> validationMethodFactoryProvider;

  public PlayerFinder_Factory(Provider<Context> contextProvider,
      Provider<PlayerMetadataFactory> playerMetadataFactoryProvider,
      Provider<ValidationMethodFactory> validationMethodFactoryProvider) {
    this.contextProvider = contextProvider;
    this.playerMetadataFactoryProvider = playerMetadataFactoryProvider;
    this.validationMethodFactoryProvider = validationMethodFactoryProvider;
  }

  /**
   * Every call resolves the three providers and constructs a new PlayerFinder; this method itself
   * does nothing to apply the Singleton annotation on PlayerFinder.
   */
  @Override
  public PlayerFinder get() {
    return new PlayerFinder(
        contextProvider.get(), playerMetadataFactoryProvider.get(), validationMethodFactoryProvider.get());
  }

  /**
   * Static alternative to the constructor that returns the factory typed as Factory<PlayerFinder>.
   */
  public static Factory<PlayerFinder> create(Provider<Context> contextProvider,
      Provider<PlayerMetadataFactory> playerMetadataFactoryProvider,
      Provider<ValidationMethodFactory> validationMethodFactoryProvider) {
    return new PlayerFinder_Factory(
        contextProvider, playerMetadataFactoryProvider, validationMethodFactoryProvider);
  }
}
