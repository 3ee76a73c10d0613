/*
 * Stateless Dagger provider whose lone enum constant builds a new BundleFactory on each get(),
 * with nothing to supply.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import dagger.internal.Factory;

public enum BundleFactory_Factory implements Factory<BundleFactory> {
  INSTANCE;

  @Override
  public BundleFactory get() {
    return new BundleFactory();
  }

  public static Factory<BundleFactory> create() {
    return INSTANCE;
  }
}
