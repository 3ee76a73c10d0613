package com.amazon.alexa.externalmediaplayeragent.utils;

import dagger.internal.Factory;

/**
 * Stateless Dagger provider whose lone enum constant constructs a new StreamUtils on each get(),
 * needing no dependencies.
 */
public enum StreamUtils_Factory implements Factory<StreamUtils> {
  INSTANCE;

  @Override
  public StreamUtils get() {
    return new StreamUtils();
  }

  public static Factory<StreamUtils> create() {
    return INSTANCE;
  }
}
