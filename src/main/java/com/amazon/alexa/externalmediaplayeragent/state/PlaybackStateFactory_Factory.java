/*
 * Builds PlaybackStateFactory for Dagger from five providers: the player registry, playback clock,
 * media factory, agent metadata and the WHA utility. Each get call asks every provider once and
 * passes the results straight to the constructor, with no caching between calls.
 */
package com.amazon.alexa.externalmediaplayeragent.state;

import com.amazon.alexa.externalmediaplayeragent.AgentMetadata;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.PlaybackClock;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackStateFactory_Factory implements Factory<PlaybackStateFactory> {
  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<PlaybackClock> playbackClockProvider;

  private final Provider<MediaFactory> mediaFactoryProvider;

  private final Provider<AgentMetadata> agentMetadataProvider;

  private final Provider<WHAUtil> whaUtilProvider;

  public PlaybackStateFactory_Factory(
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<PlaybackClock> playbackClockProvider,
      Provider<MediaFactory> mediaFactoryProvider,
      Provider<AgentMetadata> agentMetadataProvider,
      Provider<WHAUtil> whaUtilProvider) {
    this.playerRegistryProvider = playerRegistryProvider;
    this.playbackClockProvider = playbackClockProvider;
    this.mediaFactoryProvider = mediaFactoryProvider;
    this.agentMetadataProvider = agentMetadataProvider;
    this.whaUtilProvider = whaUtilProvider;
  }

  @Override
  public PlaybackStateFactory get() {
    // The argument order must match the PlaybackStateFactory constructor: registry, clock, media
    // factory, metadata, then the WHA utility. All five types differ, so a reordering would fail
    // to compile rather than silently swap values.
    return new PlaybackStateFactory(
        playerRegistryProvider.get(),
        playbackClockProvider.get(),
        mediaFactoryProvider.get(),
        agentMetadataProvider.get(),
        whaUtilProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory object on each call. The providers
   * are kept uncalled, so the dependencies are not created until get.
   */
  public static Factory<PlaybackStateFactory> create(
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<PlaybackClock> playbackClockProvider,
      Provider<MediaFactory> mediaFactoryProvider,
      Provider<AgentMetadata> agentMetadataProvider,
      Provider<WHAUtil> whaUtilProvider) {
    return new PlaybackStateFactory_Factory(
        playerRegistryProvider,
        playbackClockProvider,
        mediaFactoryProvider,
        agentMetadataProvider,
        whaUtilProvider);
  }
}
