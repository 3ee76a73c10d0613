/*
 * Dagger factory that builds a new MetricsManager on each get() call, pulling a MetricsFactory
 * from the stored provider at that moment rather than when the factory is constructed.
 */
package com.amazon.alexa.externalmediaplayeragent.metrics;

import com.amazon.client.metrics.common.MetricsFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetricsManager_Factory implements Factory<MetricsManager> {
  private final Provider<MetricsFactory> metricsFactoryProvider;

  public MetricsManager_Factory(Provider<MetricsFactory> metricsFactoryProvider) {
    this.metricsFactoryProvider = metricsFactoryProvider;
  }

  @Override
  public MetricsManager get() {
    return new MetricsManager(metricsFactoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as
   * Factory<MetricsManager>.
   */
  public static Factory<MetricsManager> create(Provider<MetricsFactory> metricsFactoryProvider) {
    return new MetricsManager_Factory(metricsFactoryProvider);
  }
}
