/*
 * Supplies WHADeviceContextReporter instances to Dagger from seven Providers, one per constructor
 * argument. create and the constructor only store the providers; get() resolves them in
 * constructor order and builds the reporter.
 */
package com.amazon.alexa.externalmediaplayeragent.whacompat.state;

import com.amazon.alexa.externalmediaplayeragent.AgentMetadata;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.JsonProcessor;
import com.amazon.alexa.externalmediaplayeragent.utils.PlaybackClock;
import com.amazon.alexa.externalmediaplayeragent.whacompat.ClusterManager;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WHADeviceContextReporter_Factory implements Factory<WHADeviceContextReporter> {
  /**
   * The provider fields mirror the reporter's constructor parameters one for one.
   */
  private final Provider<WHAUtil> whaUtilProvider;

  private final Provider<ClusterManager> clusterManagerProvider;

  private final Provider<MediaFactory> mediaFactoryProvider;

  private final Provider<PlaybackClock> playbackClockProvider;

  private final Provider<JsonProcessor> jsonProcessorProvider;

  private final Provider<AgentMetadata> agentMetadataProvider;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  /**
   * The providers are held, not resolved, so each dependency is only requested when get() runs.
   */
  public WHADeviceContextReporter_Factory(
      Provider<WHAUtil> whaUtilProvider,
      Provider<ClusterManager> clusterManagerProvider,
      Provider<MediaFactory> mediaFactoryProvider,
      Provider<PlaybackClock> playbackClockProvider,
      Provider<JsonProcessor> jsonProcessorProvider,
      Provider<AgentMetadata> agentMetadataProvider,
      Provider<PlayerRegistry> playerRegistryProvider) {
    this.whaUtilProvider = whaUtilProvider;
    this.clusterManagerProvider = clusterManagerProvider;
    this.mediaFactoryProvider = mediaFactoryProvider;
    this.playbackClockProvider = playbackClockProvider;
    this.jsonProcessorProvider = jsonProcessorProvider;
    this.agentMetadataProvider = agentMetadataProvider;
    this.playerRegistryProvider = playerRegistryProvider;
  }

  /**
   * Every call resolves all seven providers and constructs a new reporter. Each new reporter
   * registers itself as a listener on the ClusterManager it receives, so each call adds one more
   * registered listener.
   */
  @Override
  public WHADeviceContextReporter get() {
    return new WHADeviceContextReporter(
        whaUtilProvider.get(),
        clusterManagerProvider.get(),
        mediaFactoryProvider.get(),
        playbackClockProvider.get(),
        jsonProcessorProvider.get(),
        agentMetadataProvider.get(),
        playerRegistryProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order; nothing is
   * resolved until get() is called.
   */
  public static Factory<WHADeviceContextReporter> create(
      Provider<WHAUtil> whaUtilProvider,
      Provider<ClusterManager> clusterManagerProvider,
      Provider<MediaFactory> mediaFactoryProvider,
      Provider<PlaybackClock> playbackClockProvider,
      Provider<JsonProcessor> jsonProcessorProvider,
      Provider<AgentMetadata> agentMetadataProvider,
      Provider<PlayerRegistry> playerRegistryProvider) {
    return new WHADeviceContextReporter_Factory(
        whaUtilProvider,
        clusterManagerProvider,
        mediaFactoryProvider,
        playbackClockProvider,
        jsonProcessorProvider,
        agentMetadataProvider,
        playerRegistryProvider);
  }
}
