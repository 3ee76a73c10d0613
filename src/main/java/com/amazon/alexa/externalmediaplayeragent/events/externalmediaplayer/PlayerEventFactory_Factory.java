/*
 * Supplies PlayerEventFactory instances for dependency injection. It reads a WHAUtil and an
 * application Context from its two providers each time an instance is built.
 */
package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

import android.content.Context;

import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerEventFactory_Factory implements Factory<PlayerEventFactory> {
  private final Provider<WHAUtil> whaUtilProvider;

  private final Provider<Context> contextProvider;

  public PlayerEventFactory_Factory(Provider<WHAUtil> whaUtilProvider,
      Provider<Context> contextProvider) {
    this.whaUtilProvider = whaUtilProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerEventFactory get() {
    // Makes a new instance on every call and does no caching here. Each new instance queries the
    // display size from the context in its constructor.
    return new PlayerEventFactory(whaUtilProvider.get(), contextProvider.get());
  }

  public static Factory<PlayerEventFactory> create(Provider<WHAUtil> whaUtilProvider,
      Provider<Context> contextProvider) {
    return new PlayerEventFactory_Factory(whaUtilProvider, contextProvider);
  }
}
