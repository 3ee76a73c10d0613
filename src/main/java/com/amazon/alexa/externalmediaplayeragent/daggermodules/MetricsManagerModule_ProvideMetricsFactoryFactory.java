/*
 * Dagger factory for the MetricsFactory binding: get() takes a Context from its provider and calls
 * the module's provideMetricsFactory, failing with NullPointerException if that returns null.
 * Nothing is cached in this class, so each get() calls the module again.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.content.Context;

import com.amazon.client.metrics.common.MetricsFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MetricsManagerModule_ProvideMetricsFactoryFactory implements Factory<MetricsFactory> {
  private final MetricsManagerModule module;

  private final Provider<Context> contextProvider;

  public MetricsManagerModule_ProvideMetricsFactoryFactory(MetricsManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MetricsFactory get() {
    return Preconditions.checkNotNull(module.provideMetricsFactory(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MetricsFactory> create(MetricsManagerModule module,
      Provider<Context> contextProvider) {
    return new MetricsManagerModule_ProvideMetricsFactoryFactory(module, contextProvider);
  }
}
