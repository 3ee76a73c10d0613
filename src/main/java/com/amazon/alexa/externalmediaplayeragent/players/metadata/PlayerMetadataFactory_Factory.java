/*
 * A Dagger factory that builds a PlayerMetadataFactory from providers for its three dependencies.
 * The static create method returns the same kind of factory as the constructor.
 */
package com.amazon.alexa.externalmediaplayeragent.players.metadata;

import android.content.Context;

import com.amazon.alexa.externalmediaplayeragent.utils.JsonProcessor;
import com.amazon.alexa.externalmediaplayeragent.utils.StreamUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerMetadataFactory_Factory implements Factory<PlayerMetadataFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<JsonProcessor> jsonProcessorProvider;
  private final Provider<StreamUtils> streamUtilsProvider;

  public PlayerMetadataFactory_Factory(
      Provider<Context> contextProvider,
      Provider<JsonProcessor> jsonProcessorProvider,
      Provider<StreamUtils> streamUtilsProvider) {
    this.contextProvider = contextProvider;
    this.jsonProcessorProvider = jsonProcessorProvider;
    this.streamUtilsProvider = streamUtilsProvider;
  }

  @Override
  public PlayerMetadataFactory get() {
    // Each get() call pulls a value from every provider and constructs a new instance. This
    // factory does no caching of its own.
    return new PlayerMetadataFactory(
        contextProvider.get(), jsonProcessorProvider.get(), streamUtilsProvider.get());
  }

  /**
   * Static entry point that wraps the three providers in a new factory, equivalent to calling the
   * constructor.
   */
  public static Factory<PlayerMetadataFactory> create(
      Provider<Context> contextProvider,
      Provider<JsonProcessor> jsonProcessorProvider,
      Provider<StreamUtils> streamUtilsProvider) {
    return new PlayerMetadataFactory_Factory(
        contextProvider, jsonProcessorProvider, streamUtilsProvider);
  }
}
