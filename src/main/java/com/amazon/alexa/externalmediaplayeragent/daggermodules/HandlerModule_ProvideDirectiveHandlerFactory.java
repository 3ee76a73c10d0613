/*
 * Dagger Factory for the directive-thread Handler. Each get delegates to
 * HandlerModule.provideDirectiveHandler and null-checks the result.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerModule_ProvideDirectiveHandlerFactory
    implements Factory<Handler> {
  private final HandlerModule module;

  public HandlerModule_ProvideDirectiveHandlerFactory(
      HandlerModule module) {
    this.module = module;
  }

  /**
   * An unscoped call here would start another HandlerThread on each get, so reuse depends on the
   * component's singleton caching.
   */
  @Override
  public Handler get() {
    return Preconditions.checkNotNull(
        module.provideDirectiveHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(HandlerModule module) {
    return new HandlerModule_ProvideDirectiveHandlerFactory(module);
  }
}
