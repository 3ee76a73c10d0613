/*
 * Builds the External Media Player agent's object graph with Dagger and injects the result into an
 * ExternalMediaPlayerBaseAgentService. A caller gets a Builder, supplies at least a ContextModule
 * and an ExternalMediaPlayerBaseAgentServiceModule, and calls build, which fills in default
 * instances for the other modules and then runs initialize. initialize creates each provider in
 * dependency order, so every factory receives providers that are already assigned. Two dependency
 * cycles, the player registry with player storage and the proxying context reporter with the focus
 * and context reporters, are closed with DelegateFactory placeholders that are pointed at the real
 * providers once those exist. Most providers are wrapped in DoubleCheck, so their objects are
 * built lazily on the first get and then shared for the life of this component, and inject hands
 * the resulting agent and main Handler to a service.
 */
package com.amazon.alexa.externalmediaplayeragent;

import amazon.speech.simclient.common.queue.RequestQueue;
import amazon.speech.simclient.context.ContextClient;
import amazon.speech.simclient.directive.DirectiveClient;
import amazon.speech.simclient.directive.executor.BaseDirectiveHandler;
import amazon.speech.simclient.directive.executor.DirectiveExecutor;
import amazon.speech.simclient.event.EventClient;
import amazon.speech.simclient.focus.ExplicitFocusClient;

import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.os.Handler;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.DeviceContextManager;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.DeviceContextManager_Factory;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager_Factory;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.focus.FocusManager;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.focus.FocusManager_Factory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.CSMModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.CSMModule_ProvideContextClientFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.CSMModule_ProvideDirectiveClientFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.CSMModule_ProvideEventClientFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.CSMModule_ProvideExplicitFocusClientFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.CSMModule_ProvideRequestQueueFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.ContextModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.ContextModule_ProvideContextFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.DirectiveExecutorModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.DirectiveExecutorModule_GetDirectiveHandlersFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.DirectiveExecutorModule_ProvideDirectiveExecutorFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.ExternalMediaPlayerBaseAgentServiceModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.ExternalMediaPlayerBaseAgentServiceModule_ProvideExternalMediaPlayerBaseAgentServiceFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.HandlerModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.HandlerModule_ProvideDirectiveHandlerFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.HandlerModule_ProvideHandlerSetFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.HandlerModule_ProvideMainHandlerFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.HandlerModule_ProvideMediaHandlerFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.HandlerModule_ProvidePlayerStorageHandlerFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.HardcodedPlayerModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.HardcodedPlayerModule_ProvideHardcodedPlayersFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.MetricsManagerModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.MetricsManagerModule_ProvideMetricsFactoryFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.RoomModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.RoomModule_ProvideMigrationsFactory;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.SerializationModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.SerializationModule_ProvideObjectMapperFactory;
import com.amazon.alexa.externalmediaplayeragent.directives.IntentDirectiveExecutor;
import com.amazon.alexa.externalmediaplayeragent.directives.IntentDirectiveExecutor_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.AuthorizeDiscoveredPlayersHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.AuthorizeDiscoveredPlayersHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.ExternalMediaPlayerPlayHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.ExternalMediaPlayerPlayHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.LoginHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.LoginHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.LogoutHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.LogoutHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller.FavoriteHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller.FavoriteHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller.UnfavoriteHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller.UnfavoriteHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.FastForwardHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.FastForwardHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.NextHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.NextHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PauseHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PauseHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PlaybackControllerPlayHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PlaybackControllerPlayHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PreviousHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PreviousHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.RewindHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.RewindHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.StartOverHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.StartOverHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.StopHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.StopHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.DisableRepeatHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.DisableRepeatHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.DisableShuffleHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.DisableShuffleHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableRepeatHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableRepeatHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableRepeatOneHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableRepeatOneHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableShuffleHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableShuffleHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller.AdjustSeekPositionHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller.AdjustSeekPositionHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller.SetSeekPositionHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller.SetSeekPositionHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.events.PlayerEventHandler;
import com.amazon.alexa.externalmediaplayeragent.events.PlayerEventHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerEventFactory;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerEventFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.TransportControlFactory;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.TransportControlFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager_Factory;
import com.amazon.alexa.externalmediaplayeragent.playerclient.MediaCompatFactory;
import com.amazon.alexa.externalmediaplayeragent.playerclient.MediaCompatFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.playerclient.MediaControllerCreationAttemptFactory;
import com.amazon.alexa.externalmediaplayeragent.playerclient.MediaControllerCreationAttemptFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.playerclient.PlayerClientFactory;
import com.amazon.alexa.externalmediaplayeragent.playerclient.PlayerClientFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.DiscoveryAgent;
import com.amazon.alexa.externalmediaplayeragent.players.DiscoveryAgent_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.HardcodedPlayer;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerEventPairTracker_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerFactory;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerFinder_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerStateChangeListenerSet_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerStorage;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerStorage_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.TestPlayerFactory;
import com.amazon.alexa.externalmediaplayeragent.players.TestPlayerFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.UserAccountManagerFactory;
import com.amazon.alexa.externalmediaplayeragent.players.UserAccountManagerFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.metadata.PlayerMetadataFactory;
import com.amazon.alexa.externalmediaplayeragent.players.metadata.PlayerMetadataFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.persistence.migrations.PlayerDatabaseMigration3To4;
import com.amazon.alexa.externalmediaplayeragent.players.persistence.migrations.PlayerDatabaseMigration3To4_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodNone;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodNone_Factory;
import com.amazon.alexa.externalmediaplayeragent.state.AlexaFocusManager;
import com.amazon.alexa.externalmediaplayeragent.state.AlexaFocusManager_Factory;
import com.amazon.alexa.externalmediaplayeragent.state.DeviceContextReporter;
import com.amazon.alexa.externalmediaplayeragent.state.DeviceContextReporter_Factory;
import com.amazon.alexa.externalmediaplayeragent.state.PlaybackStateFactory;
import com.amazon.alexa.externalmediaplayeragent.state.PlaybackStateFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.state.PlayerStateHandler;
import com.amazon.alexa.externalmediaplayeragent.state.PlayerStateHandler_Factory;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaFactory;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.MediaFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.utils.BundleFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.BundleFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.utils.DeviceInfo;
import com.amazon.alexa.externalmediaplayeragent.utils.DeviceInfo_Factory;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory_Factory;
import com.amazon.alexa.externalmediaplayeragent.utils.JsonProcessor;
import com.amazon.alexa.externalmediaplayeragent.utils.JsonProcessor_Factory;
import com.amazon.alexa.externalmediaplayeragent.utils.PackageUtils;
import com.amazon.alexa.externalmediaplayeragent.utils.PackageUtils_Factory;
import com.amazon.alexa.externalmediaplayeragent.utils.PlaybackClock;
import com.amazon.alexa.externalmediaplayeragent.utils.PlaybackClock_Factory;
import com.amazon.alexa.externalmediaplayeragent.utils.ResourceCloser;
import com.amazon.alexa.externalmediaplayeragent.utils.ResourceCloser_Factory;
import com.amazon.alexa.externalmediaplayeragent.utils.StreamUtils;
import com.amazon.alexa.externalmediaplayeragent.utils.StreamUtils_Factory;
import com.amazon.alexa.externalmediaplayeragent.utils.SystemWrapper;
import com.amazon.alexa.externalmediaplayeragent.utils.SystemWrapper_Factory;
import com.amazon.alexa.externalmediaplayeragent.whacompat.ClusterManager;
import com.amazon.alexa.externalmediaplayeragent.whacompat.ClusterManager_Factory;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil_Factory;
import com.amazon.alexa.externalmediaplayeragent.whacompat.state.ProxyingDeviceContextReporter;
import com.amazon.alexa.externalmediaplayeragent.whacompat.state.ProxyingDeviceContextReporter_Factory;
import com.amazon.alexa.externalmediaplayeragent.whacompat.state.WHADeviceContextReporter;
import com.amazon.alexa.externalmediaplayeragent.whacompat.state.WHADeviceContextReporter_Factory;
import com.amazon.client.metrics.common.MetricsFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The unchecked suppression covers the casts of the DelegateFactory placeholders in initialize and
 * the two raw Provider fields that are passed into typed factories. All component state lives in
 * provider fields that only initialize assigns.
 */
@SuppressWarnings("unchecked")
public final class DaggerExternalMediaPlayerAgentServiceComponent implements ExternalMediaPlayerAgentServiceComponent {
  /**
   * Double-checked provider taken from the caller's ContextModule. A large share of the
   * Android-facing factories below take it, which is why build refuses to run without a
   * ContextModule.
   */
  private Provider<Context> provideContextProvider;

  private Provider<ObjectMapper> provideObjectMapperProvider;

  /**
   * Not wrapped in DoubleCheck, so every get creates a new JsonProcessor, but each of them is
   * handed the single ObjectMapper held by provideObjectMapperProvider.
   */
  private Provider<JsonProcessor> jsonProcessorProvider;

  /**
   * One of three double-checked Handler providers (player storage, media, directive) that are also
   * gathered into provideHandlerSetProvider. Because each is memoized, that set holds the same
   * Handler instances the other consumers receive.
   */
  private Provider<Handler> providePlayerStorageHandlerProvider;

  private Provider<ValidationMethodNone> validationMethodNoneProvider;

  private Provider<ValidationMethodFactory> validationMethodFactoryProvider;

  private Provider<DeviceInfo> deviceInfoProvider;

  private Provider<TestPlayerFactory> testPlayerFactoryProvider;

  /**
   * Unscoped: each get asks HardcodedPlayerModule for a fresh map, built with a TestPlayerFactory
   * that is itself unscoped and therefore new on each request.
   */
  private Provider<Map<String, HardcodedPlayer>> provideHardcodedPlayersProvider;

  private Provider<StreamUtils> streamUtilsProvider;

  private Provider<PlayerMetadataFactory> playerMetadataFactoryProvider;

  /**
   * Raw Provider that is assigned a double-checked PlayerFinder_Factory and passed on to
   * DiscoveryAgent. The unchecked use is covered by the class-level suppression.
   */
  private Provider playerFinderProvider;

  private Provider<MediaCompatFactory> mediaCompatFactoryProvider;

  private Provider<MediaControllerCreationAttemptFactory>
      mediaControllerCreationAttemptFactoryProvider;

  /**
   * Handler used by PlayerClientFactory. It is also a member of provideHandlerSetProvider, so
   * ResourceCloser receives this same instance.
   */
  private Provider<Handler> provideMediaHandlerProvider;

  private Provider<PackageUtils> packageUtilsProvider;

  private Provider<PlayerClientFactory> playerClientFactoryProvider;

  /**
   * Filled from a module the caller must supply, so the service object the start-type manager
   * works with is whatever that module returns, not an object this component constructs.
   */
  private Provider<ExternalMediaPlayerBaseAgentService>
      provideExternalMediaPlayerBaseAgentServiceProvider;

  /**
   * Main Handler shared by the start-type manager and by the members injector that fills the
   * service.
   */
  private Provider<Handler> provideMainHandlerProvider;

  private Provider<ExternalMediaPlayerAgentServiceStartTypeManager>
      externalMediaPlayerAgentServiceStartTypeManagerProvider;

  private Provider<RequestQueue> provideRequestQueueProvider;

  private Provider<ContextClient> provideContextClientProvider;

  private Provider<DeviceContextManager> deviceContextManagerProvider;

  private Provider<PlaybackClock> playbackClockProvider;

  private Provider<MediaFactory> mediaFactoryProvider;

  private Provider<AgentMetadata> agentMetadataProvider;

  private Provider<ClusterManager> clusterManagerProvider;

  private Provider<WHAUtil> wHAUtilProvider;

  private Provider<PlayerRegistry> playerRegistryProvider;

  private Provider<PlaybackStateFactory> playbackStateFactoryProvider;

  private Provider<ExplicitFocusClient> provideExplicitFocusClientProvider;

  private Provider<FocusManager> focusManagerProvider;

  private Provider<ProxyingDeviceContextReporter> proxyingDeviceContextReporterProvider;

  private Provider<AlexaFocusManager> alexaFocusManagerProvider;

  private Provider<DeviceContextReporter> deviceContextReporterProvider;

  private Provider<WHADeviceContextReporter> wHADeviceContextReporterProvider;

  private Provider<PlayerDatabaseMigration3To4> playerDatabaseMigration3To4Provider;

  /**
   * Yields the RoomModule's collection of Room Migration objects. It is unscoped, so each get asks
   * the module again.
   */
  private Provider<Set<Migration>> provideMigrationsProvider;

  /**
   * Multibound view of the migrations with no single-element contributions, only the one
   * collection from provideMigrationsProvider. This set, not the module's collection directly, is
   * what PlayerStorage receives.
   */
  private Provider<Set<Migration>> setOfMigrationProvider;

  private Provider<PlayerStorage> playerStorageProvider;

  private Provider<EventClient> provideEventClientProvider;

  private Provider<EventsManager> eventsManagerProvider;

  private Provider<MetricsFactory> provideMetricsFactoryProvider;

  private Provider<MetricsManager> metricsManagerProvider;

  private Provider<PlayerEventFactory> playerEventFactoryProvider;

  private Provider<PlayerEventHandler> playerEventHandlerProvider;

  private Provider<PlayerStateHandler> playerStateHandlerProvider;

  /**
   * Raw Provider for the player state-change listener set. It combines the state handler, player
   * storage and start-type manager, and is consumed by PlayerFactory.
   */
  private Provider playerStateChangeListenerSetProvider;

  private Provider<UserAccountManagerFactory> userAccountManagerFactoryProvider;

  private Provider<PlayerFactory> playerFactoryProvider;

  private Provider<SystemWrapper> systemWrapperProvider;

  private Provider<DiscoveryAgent> discoveryAgentProvider;

  private Provider<DirectiveClient> provideDirectiveClientProvider;

  private Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private Provider<TransportControlFactory> transportControlFactoryProvider;

  private Provider<ExternalMediaPlayerPlayHandler> externalMediaPlayerPlayHandlerProvider;

  private Provider<BundleFactory> bundleFactoryProvider;

  private Provider<LoginHandler> loginHandlerProvider;

  private Provider<LogoutHandler> logoutHandlerProvider;

  private Provider<AuthorizeDiscoveredPlayersHandler> authorizeDiscoveredPlayersHandlerProvider;

  private Provider<FastForwardHandler> fastForwardHandlerProvider;

  private Provider<NextHandler> nextHandlerProvider;

  private Provider<PauseHandler> pauseHandlerProvider;

  private Provider<PlaybackControllerPlayHandler> playbackControllerPlayHandlerProvider;

  private Provider<PreviousHandler> previousHandlerProvider;

  private Provider<RewindHandler> rewindHandlerProvider;

  private Provider<StartOverHandler> startOverHandlerProvider;

  private Provider<StopHandler> stopHandlerProvider;

  private Provider<FavoriteHandler> favoriteHandlerProvider;

  private Provider<UnfavoriteHandler> unfavoriteHandlerProvider;

  private Provider<DisableRepeatHandler> disableRepeatHandlerProvider;

  private Provider<DisableShuffleHandler> disableShuffleHandlerProvider;

  private Provider<EnableRepeatHandler> enableRepeatHandlerProvider;

  private Provider<EnableRepeatOneHandler> enableRepeatOneHandlerProvider;

  private Provider<EnableShuffleHandler> enableShuffleHandlerProvider;

  private Provider<AdjustSeekPositionHandler> adjustSeekPositionHandlerProvider;

  private Provider<SetSeekPositionHandler> setSeekPositionHandlerProvider;

  /**
   * The DirectiveExecutorModule's collection of every directive handler. It is unscoped, so each
   * get makes the module assemble the collection again from the handler providers.
   */
  private Provider<Set<BaseDirectiveHandler>> getDirectiveHandlersProvider;

  /**
   * Multibound set wrapping the handler collection, with no single-element contributions. The
   * directive executor receives this set.
   */
  private Provider<Set<BaseDirectiveHandler>> setOfBaseDirectiveHandlerProvider;

  private Provider<DirectiveExecutor> provideDirectiveExecutorProvider;

  private Provider<Handler> provideDirectiveHandlerProvider;

  private Provider<IntentDirectiveExecutor> intentDirectiveExecutorProvider;

  /**
   * Groups the media, directive and player-storage Handlers so ResourceCloser can reach all of
   * them together.
   */
  private Provider<Set<Handler>> provideHandlerSetProvider;

  private Provider<ResourceCloser> resourceCloserProvider;

  private Provider<ExternalMediaPlayerAgent> externalMediaPlayerAgentProvider;

  /**
   * Fills the service's injected members from the agent provider and the main Handler provider. It
   * is the only object inject uses.
   */
  private MembersInjector<ExternalMediaPlayerBaseAgentService>
      externalMediaPlayerBaseAgentServiceMembersInjector;

  /**
   * Reached only through Builder.build, which has already made all nine module fields non-null, so
   * initialize can read every module from the builder.
   */
  private DaggerExternalMediaPlayerAgentServiceComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers. The Builder starts with no modules set, and two of them must be
   * supplied before build succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only creates providers and does not construct any agent object. Objects are built when inject
   * first asks for the agent. A provider must be assigned before it is passed to a later create
   * call, otherwise that factory would capture a null field. This is why the statements follow
   * dependency order and why the cycles need placeholders.
   */
  private void initialize(final Builder builder) {
    // Context comes first because a large share of later factories depend on it.
    this.provideContextProvider =
        DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));
    this.providePlayerStorageHandlerProvider =
        DoubleCheck.provider(HandlerModule_ProvidePlayerStorageHandlerFactory.create(builder.handlerModule));
    this.validationMethodNoneProvider = DoubleCheck.provider(ValidationMethodNone_Factory.create());
    // One ValidationMethodFactory is shared by player storage, the test player factory, the
    // hardcoded players module and the player finder. It wraps the single ValidationMethodNone
    // created above.
    this.validationMethodFactoryProvider = DoubleCheck.provider(ValidationMethodFactory_Factory.create(provideContextProvider, validationMethodNoneProvider));
    this.provideContextClientProvider = DoubleCheck.provider(CSMModule_ProvideContextClientFactory.create(builder.cSMModule, provideContextProvider));
    // Double-checked, so DeviceContextManager, FocusManager and EventsManager all queue their work
    // on one RequestQueue.
    this.provideRequestQueueProvider = DoubleCheck.provider(CSMModule_ProvideRequestQueueFactory.create(builder.cSMModule));
    this.provideObjectMapperProvider = DoubleCheck.provider(SerializationModule_ProvideObjectMapperFactory.create(builder.serializationModule));
    this.jsonProcessorProvider = JsonProcessor_Factory.create(provideObjectMapperProvider);
    // DeviceContextManager pairs the CSM context client with the shared queue and a JsonProcessor.
    this.deviceContextManagerProvider = DoubleCheck.provider(DeviceContextManager_Factory.create(provideContextClientProvider, provideRequestQueueProvider, jsonProcessorProvider));
    this.playbackClockProvider = DoubleCheck.provider(PlaybackClock_Factory.create());
    this.mediaFactoryProvider = DoubleCheck.provider(MediaFactory_Factory.create());
    this.agentMetadataProvider = DoubleCheck.provider(AgentMetadata_Factory.create(provideContextProvider));
    this.clusterManagerProvider = DoubleCheck.provider(ClusterManager_Factory.create());
    // WHAUtil is built on the single ClusterManager. Many later factories take both or either, so
    // they all observe the same cluster state object.
    this.wHAUtilProvider = DoubleCheck.provider(WHAUtil_Factory.create(clusterManagerProvider));
    // Placeholder for PlayerRegistry. PlaybackStateFactory, WHADeviceContextReporter and
    // PlayerStorage need a PlayerRegistry provider, but the real one can only be made from
    // PlayerStorage's provider. Calling get on the placeholder before its delegate is set fails in
    // Dagger. Nothing in initialize calls get.
    this.playerRegistryProvider = new DelegateFactory<>();
    // Receives the registry placeholder, not a real provider. The placeholder forwards once the
    // registry is wired further down.
    this.playbackStateFactoryProvider = DoubleCheck.provider(PlaybackStateFactory_Factory.create(playerRegistryProvider, playbackClockProvider, mediaFactoryProvider, agentMetadataProvider, wHAUtilProvider));
    this.provideExplicitFocusClientProvider = DoubleCheck.provider(CSMModule_ProvideExplicitFocusClientFactory.create(builder.cSMModule, provideContextProvider));
    this.focusManagerProvider = DoubleCheck.provider(FocusManager_Factory.create(provideExplicitFocusClientProvider, provideRequestQueueProvider));
    // Placeholder for ProxyingDeviceContextReporter, which closes a three-way cycle.
    // AlexaFocusManager needs the proxying reporter, which depends on DeviceContextReporter, which
    // in turn depends on AlexaFocusManager.
    this.proxyingDeviceContextReporterProvider = new DelegateFactory<>();
    // AlexaFocusManager is created against the placeholder. It is later shared by
    // DeviceContextReporter, PlayerStateHandler, PlayerFactory and DiscoveryAgent.
    this.alexaFocusManagerProvider = DoubleCheck.provider(AlexaFocusManager_Factory.create(focusManagerProvider, proxyingDeviceContextReporterProvider));
    // DeviceContextReporter brings together the context manager, the playback state factory (which
    // still refers to the registry placeholder) and the focus manager.
    this.deviceContextReporterProvider = DoubleCheck.provider(DeviceContextReporter_Factory.create(deviceContextManagerProvider, playbackStateFactoryProvider, alexaFocusManagerProvider));
    // The WHA reporter also captures the registry placeholder, plus the shared clock, media
    // factory, JSON processor and agent metadata.
    this.wHADeviceContextReporterProvider = DoubleCheck.provider(WHADeviceContextReporter_Factory.create(wHAUtilProvider, clusterManagerProvider, mediaFactoryProvider, playbackClockProvider, jsonProcessorProvider, agentMetadataProvider, playerRegistryProvider));
    // Keeps a typed handle on the placeholder before the field is overwritten. AlexaFocusManager's
    // factory still holds the placeholder, not the field, so the placeholder itself is what must
    // be given a delegate.
    DelegateFactory<ProxyingDeviceContextReporter> proxyingDeviceContextReporterDelegate = (DelegateFactory<ProxyingDeviceContextReporter>) proxyingDeviceContextReporterProvider;
    // The real proxying reporter chooses between the plain and the WHA reporters using WHAUtil.
    // From here on the field is the double-checked provider, so later consumers such as
    // PlayerStorage and PlayerStateHandler receive it directly.
    this.proxyingDeviceContextReporterProvider = DoubleCheck.provider(ProxyingDeviceContextReporter_Factory.create(deviceContextReporterProvider, wHADeviceContextReporterProvider, wHAUtilProvider));
    // Closes the cycle. The placeholder held by AlexaFocusManager now forwards to this
    // double-checked provider, so both paths end at the same ProxyingDeviceContextReporter
    // instance.
    proxyingDeviceContextReporterDelegate.setDelegatedProvider(proxyingDeviceContextReporterProvider);
    // The no-op members injector means nothing is injected into the migration after its
    // constructor runs. The factory is unscoped, so each get creates a new migration object.
    this.playerDatabaseMigration3To4Provider = PlayerDatabaseMigration3To4_Factory.create(MembersInjectors.<PlayerDatabaseMigration3To4>noOp());
    this.provideMigrationsProvider = RoomModule_ProvideMigrationsFactory.create(builder.roomModule, playerDatabaseMigration3To4Provider);
    // The arguments are zero individual providers and one collection provider, matching the single
    // addCollectionProvider call.
    this.setOfMigrationProvider = SetFactory.<Migration>builder(0, 1).addCollectionProvider(provideMigrationsProvider).build();
    // PlayerStorage receives the registry placeholder along with its own Handler, the validation
    // factory, the real proxying reporter and the migration set.
    this.playerStorageProvider = DoubleCheck.provider(PlayerStorage_Factory.create(provideContextProvider, providePlayerStorageHandlerProvider, playerRegistryProvider, validationMethodFactoryProvider, proxyingDeviceContextReporterProvider, setOfMigrationProvider));
    // Same technique as the proxying reporter: capture the placeholder, replace the field with the
    // real provider, then point the placeholder at it.
    DelegateFactory<PlayerRegistry> playerRegistryDelegate = (DelegateFactory<PlayerRegistry>) playerRegistryProvider;
    this.playerRegistryProvider = DoubleCheck.provider(PlayerRegistry_Factory.create(playerStorageProvider));
    // After this call PlaybackStateFactory, WHADeviceContextReporter and PlayerStorage all reach
    // the one PlayerRegistry that is built from PlayerStorage. Later factories get the
    // double-checked field directly.
    playerRegistryDelegate.setDelegatedProvider(playerRegistryProvider);
    this.provideEventClientProvider = DoubleCheck.provider(CSMModule_ProvideEventClientFactory.create(builder.cSMModule, provideContextProvider));
    // EventsManager uses the same shared RequestQueue and JsonProcessor pattern as
    // DeviceContextManager, on the CSM event client.
    this.eventsManagerProvider = DoubleCheck.provider(EventsManager_Factory.create(provideEventClientProvider, provideRequestQueueProvider, jsonProcessorProvider));
    this.provideMetricsFactoryProvider = DoubleCheck.provider(MetricsManagerModule_ProvideMetricsFactoryFactory.create(builder.metricsManagerModule, provideContextProvider));
    // One MetricsManager per component wraps the module's MetricsFactory. It is handed to
    // PlayerFactory, DiscoveryAgent, PlayerEventHandler and every directive handler.
    this.metricsManagerProvider = DoubleCheck.provider(MetricsManager_Factory.create(provideMetricsFactoryProvider));
    this.playerEventFactoryProvider = DoubleCheck.provider(PlayerEventFactory_Factory.create(wHAUtilProvider, provideContextProvider));
    // PlayerEventHandler joins event sending, metrics and event construction. It is later shared
    // by the state handler, the player factory and the intent executor.
    this.playerEventHandlerProvider = DoubleCheck.provider(PlayerEventHandler_Factory.create(eventsManagerProvider, metricsManagerProvider, playerEventFactoryProvider));
    // PlayerStateHandler receives the real proxying reporter, created above, rather than the
    // placeholder.
    this.playerStateHandlerProvider = DoubleCheck.provider(PlayerStateHandler_Factory.create(playerEventHandlerProvider, alexaFocusManagerProvider, proxyingDeviceContextReporterProvider, mediaFactoryProvider, wHAUtilProvider, provideContextProvider));
    this.deviceInfoProvider = DoubleCheck.provider(DeviceInfo_Factory.create());
    // Unscoped, so each hardcoded-players request builds a new TestPlayerFactory from the shared
    // Context, validation factory and DeviceInfo.
    this.testPlayerFactoryProvider = TestPlayerFactory_Factory.create(provideContextProvider, validationMethodFactoryProvider, deviceInfoProvider);
    this.provideHardcodedPlayersProvider = HardcodedPlayerModule_ProvideHardcodedPlayersFactory.create(builder.hardcodedPlayerModule, testPlayerFactoryProvider, validationMethodFactoryProvider);
    this.streamUtilsProvider = DoubleCheck.provider(StreamUtils_Factory.create());
    this.playerMetadataFactoryProvider = DoubleCheck.provider(PlayerMetadataFactory_Factory.create(provideContextProvider, jsonProcessorProvider, streamUtilsProvider));
    // PlayerFinder combines Context, metadata parsing and validation. Its result flows only into
    // DiscoveryAgent through the raw field.
    this.playerFinderProvider = DoubleCheck.provider(PlayerFinder_Factory.create(provideContextProvider, playerMetadataFactoryProvider, validationMethodFactoryProvider));
    this.mediaCompatFactoryProvider = DoubleCheck.provider(MediaCompatFactory_Factory.create(provideContextProvider));
    this.mediaControllerCreationAttemptFactoryProvider = DoubleCheck.provider(MediaControllerCreationAttemptFactory_Factory.create(mediaCompatFactoryProvider));
    this.provideMediaHandlerProvider = DoubleCheck.provider(HandlerModule_ProvideMediaHandlerFactory.create(builder.handlerModule));
    this.packageUtilsProvider = DoubleCheck.provider(PackageUtils_Factory.create(provideContextProvider));
    // PlayerClientFactory gets the controller-creation factory, the media Handler and
    // PackageUtils. PlayerFactory is its only consumer here.
    this.playerClientFactoryProvider = DoubleCheck.provider(PlayerClientFactory_Factory.create(mediaControllerCreationAttemptFactoryProvider, provideMediaHandlerProvider, packageUtilsProvider));
    this.provideMainHandlerProvider = DoubleCheck.provider(HandlerModule_ProvideMainHandlerFactory.create(builder.handlerModule));
    this.provideExternalMediaPlayerBaseAgentServiceProvider = DoubleCheck.provider(ExternalMediaPlayerBaseAgentServiceModule_ProvideExternalMediaPlayerBaseAgentServiceFactory.create(builder.externalMediaPlayerBaseAgentServiceModule));
    // The start-type manager depends on the main Handler, the caller-supplied service and the
    // registry. It is shared by the listener set and by the agent.
    this.externalMediaPlayerAgentServiceStartTypeManagerProvider = DoubleCheck.provider(ExternalMediaPlayerAgentServiceStartTypeManager_Factory.create(provideMainHandlerProvider, provideExternalMediaPlayerBaseAgentServiceProvider, playerRegistryProvider));
    // Ties state changes to three consumers: the state handler, storage and the start-type
    // manager.
    this.playerStateChangeListenerSetProvider = DoubleCheck.provider(PlayerStateChangeListenerSet_Factory.create(playerStateHandlerProvider, playerStorageProvider, externalMediaPlayerAgentServiceStartTypeManagerProvider));
    this.userAccountManagerFactoryProvider = DoubleCheck.provider(UserAccountManagerFactory_Factory.create(eventsManagerProvider, playerEventFactoryProvider));
    // PlayerEventPairTracker_Factory is created inline and unscoped, so every get that
    // PlayerFactory makes on it yields a new tracker.
    this.playerFactoryProvider = DoubleCheck.provider(PlayerFactory_Factory.create(playerClientFactoryProvider, alexaFocusManagerProvider, playerStateChangeListenerSetProvider, playerEventHandlerProvider, PlayerEventPairTracker_Factory.create(), userAccountManagerFactoryProvider, metricsManagerProvider));
    this.systemWrapperProvider = DoubleCheck.provider(SystemWrapper_Factory.create());
    // DiscoveryAgent is the widest consumer, drawing on the registry, focus, state handling, both
    // player sources (hardcoded map and finder), the player factory, events, metadata, storage,
    // the system wrapper and metrics.
    this.discoveryAgentProvider = DoubleCheck.provider(DiscoveryAgent_Factory.create(playerRegistryProvider, alexaFocusManagerProvider, playerStateHandlerProvider, provideHardcodedPlayersProvider, playerFinderProvider, playerFactoryProvider, eventsManagerProvider, agentMetadataProvider, playerStorageProvider, systemWrapperProvider, metricsManagerProvider));
    this.provideDirectiveClientProvider = DoubleCheck.provider(CSMModule_ProvideDirectiveClientFactory.create(builder.cSMModule, provideContextProvider));
    this.directiveMetaFactoryProvider = DoubleCheck.provider(DirectiveMetaFactory_Factory.create(provideObjectMapperProvider));
    this.transportControlFactoryProvider = DoubleCheck.provider(TransportControlFactory_Factory.create());
    // ExternalMediaPlayerPlayHandler is the only directive handler whose provider is wrapped in
    // DoubleCheck. It also takes Context and TransportControlFactory.
    this.externalMediaPlayerPlayHandlerProvider = DoubleCheck.provider(ExternalMediaPlayerPlayHandler_Factory.create(MembersInjectors.<ExternalMediaPlayerPlayHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, provideContextProvider, transportControlFactoryProvider, metricsManagerProvider));
    this.bundleFactoryProvider = DoubleCheck.provider(BundleFactory_Factory.create());
    // Login additionally needs TransportControlFactory and BundleFactory. Like every handler below
    // it is unscoped, so each get constructs a new handler.
    this.loginHandlerProvider = LoginHandler_Factory.create(MembersInjectors.<LoginHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, transportControlFactoryProvider, bundleFactoryProvider, metricsManagerProvider);
    this.logoutHandlerProvider = LogoutHandler_Factory.create(MembersInjectors.<LogoutHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    // Authorization works through DiscoveryAgent and EventsManager instead of the player registry.
    this.authorizeDiscoveredPlayersHandlerProvider = AuthorizeDiscoveredPlayersHandler_Factory.create(MembersInjectors.<AuthorizeDiscoveredPlayersHandler>noOp(), discoveryAgentProvider, directiveMetaFactoryProvider, eventsManagerProvider);
    // The playback, favourites and playlist handlers below share one shape: registry,
    // DirectiveMetaFactory and MetricsManager, with no-op member injection.
    this.fastForwardHandlerProvider = FastForwardHandler_Factory.create(MembersInjectors.<FastForwardHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.nextHandlerProvider = NextHandler_Factory.create(MembersInjectors.<NextHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.pauseHandlerProvider = PauseHandler_Factory.create(MembersInjectors.<PauseHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.playbackControllerPlayHandlerProvider = PlaybackControllerPlayHandler_Factory.create(MembersInjectors.<PlaybackControllerPlayHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.previousHandlerProvider = PreviousHandler_Factory.create(MembersInjectors.<PreviousHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.rewindHandlerProvider = RewindHandler_Factory.create(MembersInjectors.<RewindHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.startOverHandlerProvider = StartOverHandler_Factory.create(MembersInjectors.<StartOverHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.stopHandlerProvider = StopHandler_Factory.create(MembersInjectors.<StopHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.favoriteHandlerProvider = FavoriteHandler_Factory.create(MembersInjectors.<FavoriteHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.unfavoriteHandlerProvider = UnfavoriteHandler_Factory.create(MembersInjectors.<UnfavoriteHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.disableRepeatHandlerProvider = DisableRepeatHandler_Factory.create(MembersInjectors.<DisableRepeatHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.disableShuffleHandlerProvider = DisableShuffleHandler_Factory.create(MembersInjectors.<DisableShuffleHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.enableRepeatHandlerProvider = EnableRepeatHandler_Factory.create(MembersInjectors.<EnableRepeatHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.enableRepeatOneHandlerProvider = EnableRepeatOneHandler_Factory.create(MembersInjectors.<EnableRepeatOneHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    this.enableShuffleHandlerProvider = EnableShuffleHandler_Factory.create(MembersInjectors.<EnableShuffleHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    // Adjusting the seek position additionally takes the shared PlaybackClock, unlike
    // SetSeekPositionHandler below.
    this.adjustSeekPositionHandlerProvider = AdjustSeekPositionHandler_Factory.create(MembersInjectors.<AdjustSeekPositionHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, playbackClockProvider, metricsManagerProvider);
    this.setSeekPositionHandlerProvider = SetSeekPositionHandler_Factory.create(MembersInjectors.<SetSeekPositionHandler>noOp(), playerRegistryProvider, directiveMetaFactoryProvider, metricsManagerProvider);
    // Receives all twenty-one handler providers. A handler reaches the executor only if its
    // provider is passed here and the module includes it in the returned collection.
    this.getDirectiveHandlersProvider = DirectiveExecutorModule_GetDirectiveHandlersFactory.create(builder.directiveExecutorModule, externalMediaPlayerPlayHandlerProvider, loginHandlerProvider, logoutHandlerProvider, authorizeDiscoveredPlayersHandlerProvider, fastForwardHandlerProvider, nextHandlerProvider, pauseHandlerProvider, playbackControllerPlayHandlerProvider, previousHandlerProvider, rewindHandlerProvider, startOverHandlerProvider, stopHandlerProvider, favoriteHandlerProvider, unfavoriteHandlerProvider, disableRepeatHandlerProvider, disableShuffleHandlerProvider, enableRepeatHandlerProvider, enableRepeatOneHandlerProvider, enableShuffleHandlerProvider, adjustSeekPositionHandlerProvider, setSeekPositionHandlerProvider);
    // Handler collection wrapped as a multibound set, with zero individual and one collection
    // contribution.
    this.setOfBaseDirectiveHandlerProvider = SetFactory.<BaseDirectiveHandler>builder(0, 1).addCollectionProvider(getDirectiveHandlersProvider).build();
    // The executor is double-checked, so the handler set is requested when the executor is first
    // built and that executor is then reused.
    this.provideDirectiveExecutorProvider = DoubleCheck.provider(DirectiveExecutorModule_ProvideDirectiveExecutorFactory.create(builder.directiveExecutorModule, provideDirectiveClientProvider, setOfBaseDirectiveHandlerProvider));
    this.provideDirectiveHandlerProvider = DoubleCheck.provider(HandlerModule_ProvideDirectiveHandlerFactory.create(builder.handlerModule));
    // IntentDirectiveExecutor runs the DirectiveExecutor with the directive Handler and reports
    // through the shared PlayerEventHandler.
    this.intentDirectiveExecutorProvider = DoubleCheck.provider(IntentDirectiveExecutor_Factory.create(provideDirectiveExecutorProvider, provideDirectiveHandlerProvider, playerEventHandlerProvider));
    // Collects the same three memoized Handler instances used elsewhere, so closing them affects
    // the handlers actually in use.
    this.provideHandlerSetProvider = DoubleCheck.provider(HandlerModule_ProvideHandlerSetFactory.create(builder.handlerModule, provideMediaHandlerProvider, provideDirectiveHandlerProvider, providePlayerStorageHandlerProvider));
    // ResourceCloser gets the Handler set and PlayerStorage, which are the shared objects this
    // component owns that need closing.
    this.resourceCloserProvider = DoubleCheck.provider(ResourceCloser_Factory.create(provideHandlerSetProvider, playerStorageProvider));
    // Top of the graph: the first get here constructs, through the providers above, the discovery
    // agent, directive executor, closer, registry and start-type manager.
    this.externalMediaPlayerAgentProvider = DoubleCheck.provider(ExternalMediaPlayerAgent_Factory.create(discoveryAgentProvider, intentDirectiveExecutorProvider, resourceCloserProvider, playerRegistryProvider, externalMediaPlayerAgentServiceStartTypeManagerProvider, provideContextProvider, clusterManagerProvider));
    // Created last because it needs the agent provider, which depends on everything wired before
    // it.
    this.externalMediaPlayerBaseAgentServiceMembersInjector = ExternalMediaPlayerBaseAgentService_MembersInjector.create(externalMediaPlayerAgentProvider, provideMainHandlerProvider);
  }

  /**
   * Fills the given service's members with the memoized agent and main Handler. Injecting twice,
   * or into two services, hands out the same instances from this component.
   */
  @Override
  public void inject(ExternalMediaPlayerBaseAgentService service) {
    externalMediaPlayerBaseAgentServiceMembersInjector.injectMembers(service);
  }

  /**
   * Collects modules before the component is built. Every setter returns the Builder so calls can
   * be chained.
   */
  public static final class Builder {
    /**
     * Required. build throws IllegalStateException, naming this module, if it was never set.
     */
    private ExternalMediaPlayerBaseAgentServiceModule externalMediaPlayerBaseAgentServiceModule;

    /**
     * Required for the same reason. A missing ContextModule is the first thing build checks.
     */
    private ContextModule contextModule;

    /**
     * Optional. A default module is created in build when none is supplied. The same holds for the
     * other modules below.
     */
    private CSMModule cSMModule;

    private SerializationModule serializationModule;

    private DirectiveExecutorModule directiveExecutorModule;

    private HardcodedPlayerModule hardcodedPlayerModule;

    private HandlerModule handlerModule;

    private MetricsManagerModule metricsManagerModule;

    private RoomModule roomModule;

    /**
     * Private, so builder() is the only way to obtain an instance.
     */
    private Builder() {
    }

    /**
     * Checks and defaults modules, then constructs the component. Because defaults are stored back
     * into the Builder, a second build reuses those module instances but creates a new component
     * with its own memoized objects.
     */
    public ExternalMediaPlayerAgentServiceComponent build() {
      // A missing ContextModule is reported before any optional module is defaulted, so a failing
      // build leaves the Builder unchanged.
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (handlerModule == null) {
        this.handlerModule = new HandlerModule();
      }
      if (cSMModule == null) {
        this.cSMModule = new CSMModule();
      }
      if (serializationModule == null) {
        this.serializationModule = new SerializationModule();
      }
      if (roomModule == null) {
        this.roomModule = new RoomModule();
      }
      if (metricsManagerModule == null) {
        this.metricsManagerModule = new MetricsManagerModule();
      }
      if (hardcodedPlayerModule == null) {
        this.hardcodedPlayerModule = new HardcodedPlayerModule();
      }
      // When the service module is missing, the defaults above have already been stored in the
      // Builder by the time this exception is thrown.
      if (externalMediaPlayerBaseAgentServiceModule == null) {
        throw new IllegalStateException(ExternalMediaPlayerBaseAgentServiceModule.class.getCanonicalName() + " must be set");
      }
      if (directiveExecutorModule == null) {
        this.directiveExecutorModule = new DirectiveExecutorModule();
      }
      // Each call returns a distinct component. Singletons are per component, not shared across
      // builds.
      return new DaggerExternalMediaPlayerAgentServiceComponent(this);
    }

    public Builder externalMediaPlayerBaseAgentServiceModule(
        ExternalMediaPlayerBaseAgentServiceModule externalMediaPlayerBaseAgentServiceModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a module can be left
      // unset but never explicitly set to null. The other setters follow the same rule.
      this.externalMediaPlayerBaseAgentServiceModule = Preconditions.checkNotNull(externalMediaPlayerBaseAgentServiceModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder cSMModule(CSMModule cSMModule) {
      this.cSMModule = Preconditions.checkNotNull(cSMModule);
      return this;
    }

    public Builder serializationModule(SerializationModule serializationModule) {
      this.serializationModule = Preconditions.checkNotNull(serializationModule);
      return this;
    }

    public Builder directiveExecutorModule(DirectiveExecutorModule directiveExecutorModule) {
      this.directiveExecutorModule = Preconditions.checkNotNull(directiveExecutorModule);
      return this;
    }

    public Builder hardcodedPlayerModule(HardcodedPlayerModule hardcodedPlayerModule) {
      this.hardcodedPlayerModule = Preconditions.checkNotNull(hardcodedPlayerModule);
      return this;
    }

    public Builder handlerModule(HandlerModule handlerModule) {
      this.handlerModule = Preconditions.checkNotNull(handlerModule);
      return this;
    }

    public Builder metricsManagerModule(MetricsManagerModule metricsManagerModule) {
      this.metricsManagerModule = Preconditions.checkNotNull(metricsManagerModule);
      return this;
    }

    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }
  }
}
