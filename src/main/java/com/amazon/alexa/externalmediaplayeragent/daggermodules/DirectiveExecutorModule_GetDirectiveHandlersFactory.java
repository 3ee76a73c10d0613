/*
 * Supplies the set of directive handlers for the directive executor by taking one instance from
 * each of twenty-one handler providers and passing them all to
 * DirectiveExecutorModule.getDirectiveHandlers. The constructor and the static create only store
 * the module and the providers. No handler is resolved until get is called, and each call to get
 * asks every provider again. Whether that builds new handlers depends on how those providers are
 * scoped. The set the module returns is checked for null before it is handed back.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import amazon.speech.simclient.directive.executor.BaseDirectiveHandler;

import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.AuthorizeDiscoveredPlayersHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.ExternalMediaPlayerPlayHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.LoginHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.LogoutHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller.FavoriteHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller.UnfavoriteHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.FastForwardHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.NextHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PauseHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PlaybackControllerPlayHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PreviousHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.RewindHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.StartOverHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.StopHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.DisableRepeatHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.DisableShuffleHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableRepeatHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableRepeatOneHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableShuffleHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller.AdjustSeekPositionHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller.SetSeekPositionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger Factory whose only logic is to gather the handler instances and delegate to the module's
 * set-building method.
 */
public final class DirectiveExecutorModule_GetDirectiveHandlersFactory
    implements Factory<Set<BaseDirectiveHandler>> {
  /**
   * Module instance that builds the set; this factory never inspects or changes the handlers it
   * passes in.
   */
  private final DirectiveExecutorModule module;

  /**
   * One provider per handler type, grouped by controller package: external media player (39 to
   * 45), playback (48 to 62), favorites (64 to 66), playlist (68 to 76) and seek (78 to 80).
   * Adding a handler means adding a field, a constructor and create parameter, and an argument in
   * get.
   */
  private final Provider<ExternalMediaPlayerPlayHandler> empPlayHandlerProvider;

  private final Provider<LoginHandler> loginDirectiveHandlerProvider;

  private final Provider<LogoutHandler> logoutDirectiveHandlerProvider;

  private final Provider<AuthorizeDiscoveredPlayersHandler>
      authorizeDiscoveredPlayersHandlerProvider;

  private final Provider<FastForwardHandler> fastForwardHandlerProvider;

  private final Provider<NextHandler> nextHandlerProvider;

  private final Provider<PauseHandler> pauseHandlerProvider;

  private final Provider<PlaybackControllerPlayHandler> playbackPlayHandlerProvider;

  private final Provider<PreviousHandler> previousHandlerProvider;

  private final Provider<RewindHandler> rewindHandlerProvider;

  private final Provider<StartOverHandler> startOverHandlerProvider;

  private final Provider<StopHandler> stopHandlerProvider;

  private final Provider<FavoriteHandler> favoriteHandlerProvider;

  private final Provider<UnfavoriteHandler> unfavoriteHandlerProvider;

  private final Provider<DisableRepeatHandler> disableRepeatHandlerProvider;

  private final Provider<DisableShuffleHandler> disableShuffleHandlerProvider;

  private final Provider<EnableRepeatHandler> enableRepeatHandlerProvider;

  private final Provider<EnableRepeatOneHandler> enableRepeatOneHandlerProvider;

  private final Provider<EnableShuffleHandler> enableShuffleHandlerProvider;

  private final Provider<AdjustSeekPositionHandler> adjustSeekPositionHandlerProvider;

  private final Provider<SetSeekPositionHandler> setSeekPositionHandlerProvider;

  /**
   * Stores references only and calls no provider, so building this factory constructs no handler
   * and cannot fail on a broken handler binding.
   */
  public DirectiveExecutorModule_GetDirectiveHandlersFactory(
      DirectiveExecutorModule module,
      Provider<ExternalMediaPlayerPlayHandler> empPlayHandlerProvider,
      Provider<LoginHandler> loginDirectiveHandlerProvider,
      Provider<LogoutHandler> logoutDirectiveHandlerProvider,
      Provider<AuthorizeDiscoveredPlayersHandler> authorizeDiscoveredPlayersHandlerProvider,
      Provider<FastForwardHandler> fastForwardHandlerProvider,
      Provider<NextHandler> nextHandlerProvider,
      Provider<PauseHandler> pauseHandlerProvider,
      Provider<PlaybackControllerPlayHandler> playbackPlayHandlerProvider,
      Provider<PreviousHandler> previousHandlerProvider,
      Provider<RewindHandler> rewindHandlerProvider,
      Provider<StartOverHandler> startOverHandlerProvider,
      Provider<StopHandler> stopHandlerProvider,
      Provider<FavoriteHandler> favoriteHandlerProvider,
      Provider<UnfavoriteHandler> unfavoriteHandlerProvider,
      Provider<DisableRepeatHandler> disableRepeatHandlerProvider,
      Provider<DisableShuffleHandler> disableShuffleHandlerProvider,
      Provider<EnableRepeatHandler> enableRepeatHandlerProvider,
      Provider<EnableRepeatOneHandler> enableRepeatOneHandlerProvider,
      Provider<EnableShuffleHandler> enableShuffleHandlerProvider,
      Provider<AdjustSeekPositionHandler> adjustSeekPositionHandlerProvider,
      Provider<SetSeekPositionHandler> setSeekPositionHandlerProvider) {
    this.module = module;
    this.empPlayHandlerProvider = empPlayHandlerProvider;
    this.loginDirectiveHandlerProvider = loginDirectiveHandlerProvider;
    this.logoutDirectiveHandlerProvider = logoutDirectiveHandlerProvider;
    this.authorizeDiscoveredPlayersHandlerProvider = authorizeDiscoveredPlayersHandlerProvider;
    this.fastForwardHandlerProvider = fastForwardHandlerProvider;
    this.nextHandlerProvider = nextHandlerProvider;
    this.pauseHandlerProvider = pauseHandlerProvider;
    this.playbackPlayHandlerProvider = playbackPlayHandlerProvider;
    this.previousHandlerProvider = previousHandlerProvider;
    this.rewindHandlerProvider = rewindHandlerProvider;
    this.startOverHandlerProvider = startOverHandlerProvider;
    this.stopHandlerProvider = stopHandlerProvider;
    this.favoriteHandlerProvider = favoriteHandlerProvider;
    this.unfavoriteHandlerProvider = unfavoriteHandlerProvider;
    this.disableRepeatHandlerProvider = disableRepeatHandlerProvider;
    this.disableShuffleHandlerProvider = disableShuffleHandlerProvider;
    this.enableRepeatHandlerProvider = enableRepeatHandlerProvider;
    this.enableRepeatOneHandlerProvider = enableRepeatOneHandlerProvider;
    this.enableShuffleHandlerProvider = enableShuffleHandlerProvider;
    this.adjustSeekPositionHandlerProvider = adjustSeekPositionHandlerProvider;
    this.setSeekPositionHandlerProvider = setSeekPositionHandlerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are called in the listed order. If
   * one throws, the later handlers are never requested and no set is returned. The argument order
   * must follow the parameter order of getDirectiveHandlers.
   */
  @Override
  public Set<BaseDirectiveHandler> get() {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    // It checks only the set reference, not the elements inside it.
    return Preconditions.checkNotNull(
        module.getDirectiveHandlers(
            empPlayHandlerProvider.get(),
            loginDirectiveHandlerProvider.get(),
            logoutDirectiveHandlerProvider.get(),
            authorizeDiscoveredPlayersHandlerProvider.get(),
            fastForwardHandlerProvider.get(),
            nextHandlerProvider.get(),
            pauseHandlerProvider.get(),
            playbackPlayHandlerProvider.get(),
            previousHandlerProvider.get(),
            rewindHandlerProvider.get(),
            startOverHandlerProvider.get(),
            stopHandlerProvider.get(),
            favoriteHandlerProvider.get(),
            unfavoriteHandlerProvider.get(),
            disableRepeatHandlerProvider.get(),
            disableShuffleHandlerProvider.get(),
            enableRepeatHandlerProvider.get(),
            enableRepeatOneHandlerProvider.get(),
            enableShuffleHandlerProvider.get(),
            adjustSeekPositionHandlerProvider.get(),
            setSeekPositionHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returned under the Factory interface type so
   * that callers depend only on get.
   */
  public static Factory<Set<BaseDirectiveHandler>> create(
      DirectiveExecutorModule module,
      Provider<ExternalMediaPlayerPlayHandler> empPlayHandlerProvider,
      Provider<LoginHandler> loginDirectiveHandlerProvider,
      Provider<LogoutHandler> logoutDirectiveHandlerProvider,
      Provider<AuthorizeDiscoveredPlayersHandler> authorizeDiscoveredPlayersHandlerProvider,
      Provider<FastForwardHandler> fastForwardHandlerProvider,
      Provider<NextHandler> nextHandlerProvider,
      Provider<PauseHandler> pauseHandlerProvider,
      Provider<PlaybackControllerPlayHandler> playbackPlayHandlerProvider,
      Provider<PreviousHandler> previousHandlerProvider,
      Provider<RewindHandler> rewindHandlerProvider,
      Provider<StartOverHandler> startOverHandlerProvider,
      Provider<StopHandler> stopHandlerProvider,
      Provider<FavoriteHandler> favoriteHandlerProvider,
      Provider<UnfavoriteHandler> unfavoriteHandlerProvider,
      Provider<DisableRepeatHandler> disableRepeatHandlerProvider,
      Provider<DisableShuffleHandler> disableShuffleHandlerProvider,
      Provider<EnableRepeatHandler> enableRepeatHandlerProvider,
      Provider<EnableRepeatOneHandler> enableRepeatOneHandlerProvider,
      Provider<EnableShuffleHandler> enableShuffleHandlerProvider,
      Provider<AdjustSeekPositionHandler> adjustSeekPositionHandlerProvider,
      Provider<SetSeekPositionHandler> setSeekPositionHandlerProvider) {
    return new DirectiveExecutorModule_GetDirectiveHandlersFactory(
        module,
        empPlayHandlerProvider,
        loginDirectiveHandlerProvider,
        logoutDirectiveHandlerProvider,
        authorizeDiscoveredPlayersHandlerProvider,
        fastForwardHandlerProvider,
        nextHandlerProvider,
        pauseHandlerProvider,
        playbackPlayHandlerProvider,
        previousHandlerProvider,
        rewindHandlerProvider,
        startOverHandlerProvider,
        stopHandlerProvider,
        favoriteHandlerProvider,
        unfavoriteHandlerProvider,
        disableRepeatHandlerProvider,
        disableShuffleHandlerProvider,
        enableRepeatHandlerProvider,
        enableRepeatOneHandlerProvider,
        enableShuffleHandlerProvider,
        adjustSeekPositionHandlerProvider,
        setSeekPositionHandlerProvider);
  }
}
