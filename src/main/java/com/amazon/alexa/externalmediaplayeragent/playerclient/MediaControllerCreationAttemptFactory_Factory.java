/*
 * Dagger factory that builds a new MediaControllerCreationAttemptFactory on each get(), taking the
 * MediaCompatFactory from its provider at that call rather than when this factory is built.
 */
package com.amazon.alexa.externalmediaplayeragent.playerclient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaControllerCreationAttemptFactory_Factory implements Factory<MediaControllerCreationAttemptFactory> {
  private final Provider<MediaCompatFactory> mediaCompatFactoryProvider;

  public MediaControllerCreationAttemptFactory_Factory(
      Provider<MediaCompatFactory> mediaCompatFactoryProvider) {
    this.mediaCompatFactoryProvider = mediaCompatFactoryProvider;
  }

  @Override
  public MediaControllerCreationAttemptFactory get() {
    return new MediaControllerCreationAttemptFactory(mediaCompatFactoryProvider.get());
  }

  /**
   * Static creator that wraps the constructor and returns the result typed as the Dagger Factory
   * interface.
   */
  public static Factory<MediaControllerCreationAttemptFactory> create(
      Provider<MediaCompatFactory> mediaCompatFactoryProvider) {
    return new MediaControllerCreationAttemptFactory_Factory(mediaCompatFactoryProvider);
  }
}
