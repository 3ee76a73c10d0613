/*
 * Dagger Factory for the main-looper Handler. Each get delegates to
 * HandlerModule.provideMainHandler and throws a NullPointerException with the message if the
 * module returns null.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerModule_ProvideMainHandlerFactory
    implements Factory<Handler> {
  private final HandlerModule module;

  public HandlerModule_ProvideMainHandlerFactory(HandlerModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return Preconditions.checkNotNull(
        module.provideMainHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(HandlerModule module) {
    return new HandlerModule_ProvideMainHandlerFactory(module);
  }
}
