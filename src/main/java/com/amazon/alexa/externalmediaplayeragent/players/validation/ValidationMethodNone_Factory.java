/*
 * Single enum constant acting as the factory; each get() still creates a new ValidationMethodNone.
 */
package com.amazon.alexa.externalmediaplayeragent.players.validation;

import dagger.internal.Factory;

public enum ValidationMethodNone_Factory implements Factory<ValidationMethodNone> {
  INSTANCE;

  @Override
  public ValidationMethodNone get() {
    return new ValidationMethodNone();
  }

  public static Factory<ValidationMethodNone> create() {
    return INSTANCE;
  }
}
