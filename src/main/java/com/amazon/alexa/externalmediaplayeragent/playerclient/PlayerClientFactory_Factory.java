/*
 * Supplies PlayerClientFactory objects to dependency injection. It pulls the attempt factory,
 * Handler and PackageUtils from three providers and passes them to the injected constructor.
 */
package com.amazon.alexa.externalmediaplayeragent.playerclient;

import android.os.Handler;

import com.amazon.alexa.externalmediaplayeragent.utils.PackageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerClientFactory_Factory implements Factory<PlayerClientFactory> {
  private final Provider<MediaControllerCreationAttemptFactory>
      mediaControllerCreationAttemptFactoryProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<PackageUtils> packageUtilsProvider;

  public PlayerClientFactory_Factory(
      Provider<MediaControllerCreationAttemptFactory> mediaControllerCreationAttemptFactoryProvider,
      Provider<Handler> handlerProvider,
      Provider<PackageUtils> packageUtilsProvider) {
    this.mediaControllerCreationAttemptFactoryProvider = mediaControllerCreationAttemptFactoryProvider;
    this.handlerProvider = handlerProvider;
    this.packageUtilsProvider = packageUtilsProvider;
  }

  /**
   * Each call asks every provider once and constructs a new PlayerClientFactory; nothing is cached
   * here.
   */
  @Override
  public PlayerClientFactory get() {
    return new PlayerClientFactory(
        mediaControllerCreationAttemptFactoryProvider.get(),
        handlerProvider.get(),
        packageUtilsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as the Factory
   * interface.
   */
  public static Factory<PlayerClientFactory> create(
      Provider<MediaControllerCreationAttemptFactory> mediaControllerCreationAttemptFactoryProvider,
      Provider<Handler> handlerProvider,
      Provider<PackageUtils> packageUtilsProvider) {
    return new PlayerClientFactory_Factory(
        mediaControllerCreationAttemptFactoryProvider, handlerProvider, packageUtilsProvider);
  }
}
