/*
 * Builds ExternalMediaPlayerAgent instances for the Dagger graph from one Provider per constructor
 * dependency. The constructor only stores the seven providers and resolves nothing. Each get()
 * call asks every provider for a value and passes the results by position into a new agent, so the
 * provider order must match the agent constructor's parameter order. The static create method is a
 * shortcut for the constructor. Any caching of the agent happens outside this class, for example
 * in the Lazy wrapper the service's members injector uses.
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.content.Context;

import com.amazon.alexa.externalmediaplayeragent.directives.IntentDirectiveExecutor;
import com.amazon.alexa.externalmediaplayeragent.players.DiscoveryAgent;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.ResourceCloser;
import com.amazon.alexa.externalmediaplayeragent.whacompat.ClusterManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalMediaPlayerAgent_Factory implements Factory<ExternalMediaPlayerAgent> {
  private final Provider<DiscoveryAgent> discoveryAgentProvider;

  private final Provider<IntentDirectiveExecutor> directiveExecutorProvider;

  private final Provider<ResourceCloser> resourceCloserProvider;

  private final Provider<PlayerRegistry> playerRegistryProvider;

  private final Provider<ExternalMediaPlayerAgentServiceStartTypeManager> startTypeManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ClusterManager> clusterManagerProvider;

  /**
   * Storing the providers here defers all dependency creation until get(), so building the factory
   * cannot fail on an unavailable dependency.
   */
  public ExternalMediaPlayerAgent_Factory(
      Provider<DiscoveryAgent> discoveryAgentProvider,
      Provider<IntentDirectiveExecutor> directiveExecutorProvider,
      Provider<ResourceCloser> resourceCloserProvider,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<ExternalMediaPlayerAgentServiceStartTypeManager> startTypeManagerProvider,
      Provider<Context> contextProvider,
      Provider<ClusterManager> clusterManagerProvider) {
    this.discoveryAgentProvider = discoveryAgentProvider;
    this.directiveExecutorProvider = directiveExecutorProvider;
    this.resourceCloserProvider = resourceCloserProvider;
    this.playerRegistryProvider = playerRegistryProvider;
    this.startTypeManagerProvider = startTypeManagerProvider;
    this.contextProvider = contextProvider;
    this.clusterManagerProvider = clusterManagerProvider;
  }

  @Override
  public ExternalMediaPlayerAgent get() {
    // Every call constructs a new agent. The provider get() calls run left to right in argument
    // order, as Java evaluates arguments, so a provider with side effects sees the ones before it
    // already resolved.
    return new ExternalMediaPlayerAgent(
        discoveryAgentProvider.get(),
        directiveExecutorProvider.get(),
        resourceCloserProvider.get(),
        playerRegistryProvider.get(),
        startTypeManagerProvider.get(),
        contextProvider.get(),
        clusterManagerProvider.get());
  }

  /**
   * Returns the same object the public constructor would, typed as the Factory interface.
   */
  public static Factory<ExternalMediaPlayerAgent> create(
      Provider<DiscoveryAgent> discoveryAgentProvider,
      Provider<IntentDirectiveExecutor> directiveExecutorProvider,
      Provider<ResourceCloser> resourceCloserProvider,
      Provider<PlayerRegistry> playerRegistryProvider,
      Provider<ExternalMediaPlayerAgentServiceStartTypeManager> startTypeManagerProvider,
      Provider<Context> contextProvider,
      Provider<ClusterManager> clusterManagerProvider) {
    return new ExternalMediaPlayerAgent_Factory(
        discoveryAgentProvider,
        directiveExecutorProvider,
        resourceCloserProvider,
        playerRegistryProvider,
        startTypeManagerProvider,
        contextProvider,
        clusterManagerProvider);
  }
}
