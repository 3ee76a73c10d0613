/*
 * Dagger factory for PlayerEventPairTracker; the single enum INSTANCE builds a new tracker on
 * every get().
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import dagger.internal.Factory;

public enum PlayerEventPairTracker_Factory implements Factory<PlayerEventPairTracker> {
  INSTANCE;

  @Override
  public PlayerEventPairTracker get() {
    return new PlayerEventPairTracker();
  }

  public static Factory<PlayerEventPairTracker> create() {
    return INSTANCE;
  }
}
