/*
 * Dagger provider whose single enum instance builds a new MediaFactory on each get() call.
 */
package com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter;

import dagger.internal.Factory;

public enum MediaFactory_Factory implements Factory<MediaFactory> {
  INSTANCE;

  @Override
  public MediaFactory get() {
    return new MediaFactory();
  }

  public static Factory<MediaFactory> create() {
    return INSTANCE;
  }
}
