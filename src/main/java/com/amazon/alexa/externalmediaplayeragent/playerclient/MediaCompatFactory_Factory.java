/*
 * Dagger factory that creates a fresh MediaCompatFactory on every get(), reading the Context from
 * its provider at call time.
 */
package com.amazon.alexa.externalmediaplayeragent.playerclient;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaCompatFactory_Factory implements Factory<MediaCompatFactory> {
  private final Provider<Context> contextProvider;

  public MediaCompatFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaCompatFactory get() {
    return new MediaCompatFactory(contextProvider.get());
  }

  /**
   * Static creator wrapping the constructor and exposing the result as
   * Factory<MediaCompatFactory>.
   */
  public static Factory<MediaCompatFactory> create(Provider<Context> contextProvider) {
    return new MediaCompatFactory_Factory(contextProvider);
  }
}
