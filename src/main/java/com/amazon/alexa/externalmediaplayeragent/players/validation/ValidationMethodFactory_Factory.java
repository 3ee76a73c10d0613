/*
 * Dagger factory for ValidationMethodFactory. It holds providers rather than values, so each get()
 * call asks the context provider and then the ValidationMethodNone provider for current values and
 * passes both to a new ValidationMethodFactory. Whether those values are shared across calls is up
 * to the providers.
 */
package com.amazon.alexa.externalmediaplayeragent.players.validation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidationMethodFactory_Factory implements Factory<ValidationMethodFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ValidationMethodNone> validationMethodNoneProvider;

  public ValidationMethodFactory_Factory(
      Provider<Context> contextProvider,
      Provider<ValidationMethodNone> validationMethodNoneProvider) {
    this.contextProvider = contextProvider;
    this.validationMethodNoneProvider = validationMethodNoneProvider;
  }

  @Override
  public ValidationMethodFactory get() {
    return new ValidationMethodFactory(
        contextProvider.get(), validationMethodNoneProvider.get());
  }

  /**
   * Static entry point that takes the two providers in constructor order.
   */
  public static Factory<ValidationMethodFactory> create(
      Provider<Context> contextProvider,
      Provider<ValidationMethodNone> validationMethodNoneProvider) {
    return new ValidationMethodFactory_Factory(contextProvider, validationMethodNoneProvider);
  }
}
