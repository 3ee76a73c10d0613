/*
 * Dagger factory that hands the module's map of hardcoded players to the graph. get() pulls a
 * TestPlayerFactory and a ValidationMethodFactory from their providers and passes both to
 * provideHardcodedPlayers. Nothing is cached here, so each get() builds a new map.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import com.amazon.alexa.externalmediaplayeragent.players.HardcodedPlayer;
import com.amazon.alexa.externalmediaplayeragent.players.TestPlayerFactory;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class HardcodedPlayerModule_ProvideHardcodedPlayersFactory implements Factory<Map<String, HardcodedPlayer>> {
  private final HardcodedPlayerModule module;

  private final Provider<TestPlayerFactory> testPlayerFactoryProvider;

  private final Provider<ValidationMethodFactory> validationMethodFactoryProvider;

  public HardcodedPlayerModule_ProvideHardcodedPlayersFactory(HardcodedPlayerModule module,
      Provider<TestPlayerFactory> testPlayerFactoryProvider,
      Provider<ValidationMethodFactory> validationMethodFactoryProvider) {
    this.module = module;
    this.testPlayerFactoryProvider = testPlayerFactoryProvider;
    this.validationMethodFactoryProvider = validationMethodFactoryProvider;
  }

  @Override
  public Map<String, HardcodedPlayer> get() {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null, because that method is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideHardcodedPlayers(testPlayerFactoryProvider.get(), validationMethodFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same arguments.
   */
  public static Factory<Map<String, HardcodedPlayer>> create(HardcodedPlayerModule module,
      Provider<TestPlayerFactory> testPlayerFactoryProvider,
      Provider<ValidationMethodFactory> validationMethodFactoryProvider) {
    return new HardcodedPlayerModule_ProvideHardcodedPlayersFactory(module, testPlayerFactoryProvider, validationMethodFactoryProvider);
  }
}
