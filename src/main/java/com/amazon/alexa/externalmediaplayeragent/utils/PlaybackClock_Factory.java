package com.amazon.alexa.externalmediaplayeragent.utils;

import dagger.internal.Factory;

public enum PlaybackClock_Factory implements Factory<PlaybackClock> {
  INSTANCE;

  @Override
  public PlaybackClock get() {
    return new PlaybackClock();
  }

  public static Factory<PlaybackClock> create() {
    return INSTANCE;
  }
}
