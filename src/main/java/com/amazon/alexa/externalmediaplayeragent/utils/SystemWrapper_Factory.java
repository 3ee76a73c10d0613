package com.amazon.alexa.externalmediaplayeragent.utils;

import dagger.internal.Factory;

/**
 * Stateless Dagger provider whose lone enum constant constructs a new SystemWrapper on each get(),
 * needing no dependencies.
 */
public enum SystemWrapper_Factory implements Factory<SystemWrapper> {
  INSTANCE;

  @Override
  public SystemWrapper get() {
    return new SystemWrapper();
  }

  public static Factory<SystemWrapper> create() {
    return INSTANCE;
  }
}
