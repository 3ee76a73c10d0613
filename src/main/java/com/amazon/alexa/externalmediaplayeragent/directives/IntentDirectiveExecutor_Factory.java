/*
 * Dagger factory that builds an IntentDirectiveExecutor from three providers, reading each one
 * once per get(). Nothing is cached here, so each get() constructs a new executor.
 */
package com.amazon.alexa.externalmediaplayeragent.directives;

import amazon.speech.simclient.directive.executor.DirectiveExecutor;

import android.os.Handler;

import com.amazon.alexa.externalmediaplayeragent.events.PlayerEventHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentDirectiveExecutor_Factory implements Factory<IntentDirectiveExecutor> {
  private final Provider<DirectiveExecutor> directiveExecutorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<PlayerEventHandler> playerEventHandlerProvider;

  public IntentDirectiveExecutor_Factory(Provider<DirectiveExecutor> directiveExecutorProvider,
      Provider<Handler> handlerProvider,
      Provider<PlayerEventHandler> playerEventHandlerProvider) {
    this.directiveExecutorProvider = directiveExecutorProvider;
    this.handlerProvider = handlerProvider;
    this.playerEventHandlerProvider = playerEventHandlerProvider;
  }

  @Override
  public IntentDirectiveExecutor get() {
    return new IntentDirectiveExecutor(directiveExecutorProvider.get(), handlerProvider.get(), playerEventHandlerProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same providers.
   */
  public static Factory<IntentDirectiveExecutor> create(
      Provider<DirectiveExecutor> directiveExecutorProvider, Provider<Handler> handlerProvider,
      Provider<PlayerEventHandler> playerEventHandlerProvider) {
    return new IntentDirectiveExecutor_Factory(directiveExecutorProvider, handlerProvider, playerEventHandlerProvider);
  }
}
