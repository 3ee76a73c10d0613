/*
 * Dagger provider for ResourceCloser that keeps two providers, one for the Handler set and one for
 * PlayerStorage, and resolves both inside each get(). Each call constructs a new ResourceCloser,
 * so whether the handlers and storage are shared depends on how those providers are bound. The
 * static create() only wraps the providers and resolves nothing.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import android.os.Handler;

import com.amazon.alexa.externalmediaplayeragent.players.PlayerStorage;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ResourceCloser_Factory implements Factory<ResourceCloser> {
  private final Provider<Set<Handler>> handlersProvider;

  private final Provider<PlayerStorage> playerStorageProvider;

  public ResourceCloser_Factory(
      Provider<Set<Handler>> handlersProvider,
      Provider<PlayerStorage> playerStorageProvider) {
    this.handlersProvider = handlersProvider;
    this.playerStorageProvider = playerStorageProvider;
  }

  @Override
  public ResourceCloser get() {
    return new ResourceCloser(handlersProvider.get(), playerStorageProvider.get());
  }

  public static Factory<ResourceCloser> create(
      Provider<Set<Handler>> handlersProvider,
      Provider<PlayerStorage> playerStorageProvider) {
    return new ResourceCloser_Factory(handlersProvider, playerStorageProvider);
  }
}
