/*
 * Dagger provider for PackageUtils that holds the Context provider and resolves it on each get(),
 * constructing a new PackageUtils per call; no instance is cached here.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageUtils_Factory implements Factory<PackageUtils> {
  private final Provider<Context> contextProvider;

  public PackageUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageUtils get() {
    return new PackageUtils(contextProvider.get());
  }

  public static Factory<PackageUtils> create(Provider<Context> contextProvider) {
    return new PackageUtils_Factory(contextProvider);
  }
}
