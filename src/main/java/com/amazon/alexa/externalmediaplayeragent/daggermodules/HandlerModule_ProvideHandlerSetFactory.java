/*
 * Dagger Factory for the set of background Handlers. On each get it resolves the media, directive
 * and player storage handlers in that order and passes them to HandlerModule.provideHandlerSet,
 * then null-checks the returned set.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class HandlerModule_ProvideHandlerSetFactory
    implements Factory<Set<Handler>> {
  private final HandlerModule module;

  /**
   * Three providers of the same Handler type, told apart only by position. Swapping arguments here
   * or in get would still compile.
   */
  private final Provider<Handler> playerMediaThreadProvider;

  private final Provider<Handler> directiveHandlerProvider;

  private final Provider<Handler> playerStorageHandlerProvider;

  public HandlerModule_ProvideHandlerSetFactory(
      HandlerModule module,
      Provider<Handler> playerMediaThreadProvider,
      Provider<Handler> directiveHandlerProvider,
      Provider<Handler> playerStorageHandlerProvider) {
    this.module = module;
    this.playerMediaThreadProvider = playerMediaThreadProvider;
    this.directiveHandlerProvider = directiveHandlerProvider;
    this.playerStorageHandlerProvider = playerStorageHandlerProvider;
  }

  /**
   * Resolving these providers may start HandlerThreads as a side effect if the handlers have not
   * been created yet.
   */
  @Override
  public Set<Handler> get() {
    return Preconditions.checkNotNull(
        module.provideHandlerSet(playerMediaThreadProvider.get(), directiveHandlerProvider.get(), playerStorageHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Set<Handler>> create(
      HandlerModule module,
      Provider<Handler> playerMediaThreadProvider,
      Provider<Handler> directiveHandlerProvider,
      Provider<Handler> playerStorageHandlerProvider) {
    return new HandlerModule_ProvideHandlerSetFactory(module, playerMediaThreadProvider, directiveHandlerProvider, playerStorageHandlerProvider);
  }
}
