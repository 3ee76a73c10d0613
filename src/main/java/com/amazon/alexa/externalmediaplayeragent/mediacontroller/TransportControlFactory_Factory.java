/*
 * A Dagger provider whose create returns the single enum constant, which builds a fresh
 * TransportControlFactory on each get call.
 */
package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import dagger.internal.Factory;

public enum TransportControlFactory_Factory implements Factory<TransportControlFactory> {
  INSTANCE;

  @Override
  public TransportControlFactory get() {
    return new TransportControlFactory();
  }

  public static Factory<TransportControlFactory> create() {
    return INSTANCE;
  }
}
