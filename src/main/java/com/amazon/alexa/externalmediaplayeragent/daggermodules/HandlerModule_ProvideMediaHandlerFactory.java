/*
 * Dagger Factory for the media-thread Handler. Each get delegates to
 * HandlerModule.provideMediaHandler, which creates and starts a new HandlerThread, and then
 * null-checks the result.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerModule_ProvideMediaHandlerFactory
    implements Factory<Handler> {
  private final HandlerModule module;

  public HandlerModule_ProvideMediaHandlerFactory(HandlerModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return Preconditions.checkNotNull(
        module.provideMediaHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(HandlerModule module) {
    return new HandlerModule_ProvideMediaHandlerFactory(module);
  }
}
