/*
 * Dagger Factory for the player storage Handler. Each get calls
 * HandlerModule.providePlayerStorageHandler, which starts a fresh HandlerThread per call, and
 * null-checks the Handler it returns.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerModule_ProvidePlayerStorageHandlerFactory
    implements Factory<Handler> {
  private final HandlerModule module;

  public HandlerModule_ProvidePlayerStorageHandlerFactory(
      HandlerModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return Preconditions.checkNotNull(
        module.providePlayerStorageHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(HandlerModule module) {
    return new HandlerModule_ProvidePlayerStorageHandlerFactory(module);
  }
}
