/*
 * Dagger factory that builds a PlayerStateHandler from six providers, resolving each one only when
 * get() is called. The static create method wraps the same providers in a new factory. Constructor
 * argument order must match the PlayerStateHandler constructor.
 */
package com.amazon.alexa.externalmediaplayeragent.state;

import android.content.Context;

import com.amazon.alexa.externalmediaplayeragent.events.PlayerEventHandler;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaFactory;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;
import com.amazon.alexa.externalmediaplayeragent.whacompat.state.ProxyingDeviceContextReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerStateHandler_Factory implements Factory<PlayerStateHandler> {
  private final Provider<PlayerEventHandler> playerEventHandlerProvider;

  /**
   * The AlexaFocusManager supplied here becomes the handler's focus-change listener.
   */
  private final Provider<AlexaFocusManager> alexaFocusManagerProvider;

  /**
   * This provider yields a ProxyingDeviceContextReporter, which the handler keeps as its
   * device-context reporter.
   */
  private final Provider<ProxyingDeviceContextReporter> deviceContextReporterProvider;

  private final Provider<MediaFactory> mediaFactoryProvider;

  private final Provider<WHAUtil> whaUtilProvider;

  private final Provider<Context> contextProvider;

  public PlayerStateHandler_Factory(Provider<PlayerEventHandler> playerEventHandlerProvider,
      Provider<AlexaFocusManager> alexaFocusManagerProvider,
      Provider<ProxyingDeviceContextReporter> deviceContextReporterProvider,
      Provider<MediaFactory> mediaFactoryProvider, Provider<WHAUtil> whaUtilProvider,
      Provider<Context> contextProvider) {
    this.playerEventHandlerProvider = playerEventHandlerProvider;
    this.alexaFocusManagerProvider = alexaFocusManagerProvider;
    this.deviceContextReporterProvider = deviceContextReporterProvider;
    this.mediaFactoryProvider = mediaFactoryProvider;
    this.whaUtilProvider = whaUtilProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerStateHandler get() {
    // Each call fetches fresh values from every provider and constructs a new handler. The factory
    // itself caches nothing.
    return new PlayerStateHandler(
        playerEventHandlerProvider.get(),
        alexaFocusManagerProvider.get(),
        deviceContextReporterProvider.get(),
        mediaFactoryProvider.get(),
        whaUtilProvider.get(),
        contextProvider.get());
  }

  /**
   * Equivalent to calling the constructor; no providers are resolved until get() is called.
   */
  public static Factory<PlayerStateHandler> create(
      Provider<PlayerEventHandler> playerEventHandlerProvider,
      Provider<AlexaFocusManager> alexaFocusManagerProvider,
      Provider<ProxyingDeviceContextReporter> deviceContextReporterProvider,
      Provider<MediaFactory> mediaFactoryProvider,
      Provider<WHAUtil> whaUtilProvider,
      Provider<Context> contextProvider) {
    return new PlayerStateHandler_Factory(
        playerEventHandlerProvider,
        alexaFocusManagerProvider,
        deviceContextReporterProvider,
        mediaFactoryProvider,
        whaUtilProvider,
        contextProvider);
  }
}
