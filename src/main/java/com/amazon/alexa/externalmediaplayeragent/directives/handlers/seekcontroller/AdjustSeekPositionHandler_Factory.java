/*
 * Supplies AdjustSeekPositionHandler objects to the Dagger graph. get() asks four providers for a
 * player registry, a directive meta factory, a playback clock and a metrics manager, and passes
 * them in that order to the handler constructor. It then hands the new handler to the members
 * injector before returning it. Unlike the shuffle and absolute-seek factories, it also carries a
 * clock, which the handler keeps for building relative seek controls. No instance is cached, so
 * each call builds a new handler.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.PlaybackClock;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AdjustSeekPositionHandler_Factory
        implements Factory<AdjustSeekPositionHandler> {
    private final MembersInjector<AdjustSeekPositionHandler> adjustSeekPositionHandlerMembersInjector;

    private final Provider<PlayerRegistry> playerRegistryProvider;

    private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

    /**
     * Source of the clock given to each handler, which the handler passes into every relative seek
     * control it enqueues.
     */
    private final Provider<PlaybackClock> playbackClockProvider;

    private final Provider<MetricsManager> metricsManagerProvider;

    /**
     * Holds the providers unresolved; nothing is fetched until get() is called.
     */
    public AdjustSeekPositionHandler_Factory(
            MembersInjector<AdjustSeekPositionHandler> adjustSeekPositionHandlerMembersInjector,
            Provider<PlayerRegistry> playerRegistryProvider,
            Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
            Provider<PlaybackClock> playbackClockProvider,
            Provider<MetricsManager> metricsManagerProvider) {
        this.adjustSeekPositionHandlerMembersInjector = adjustSeekPositionHandlerMembersInjector;
        this.playerRegistryProvider = playerRegistryProvider;
        this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
        this.playbackClockProvider = playbackClockProvider;
        this.metricsManagerProvider = metricsManagerProvider;
    }

    @Override
    public AdjustSeekPositionHandler get() {
        // The providers are called in the constructor's parameter order, once per call. Whether
        // handlers share one clock therefore depends on what the clock provider returns, not on
        // this factory. The constructor also calls forClass on the meta factory, so a failure
        // there surfaces from this get().
        return MembersInjectors.injectMembers(
                adjustSeekPositionHandlerMembersInjector,
                new AdjustSeekPositionHandler(
                        playerRegistryProvider.get(), directiveMetaFactoryProvider.get(),
                        playbackClockProvider.get(),
                        metricsManagerProvider.get()));
    }

    /**
     * Static helper that returns a new factory around the given injector and providers, with no
     * checks.
     */
    public static Factory<AdjustSeekPositionHandler> create(
            MembersInjector<AdjustSeekPositionHandler> adjustSeekPositionHandlerMembersInjector,
            Provider<PlayerRegistry> playerRegistryProvider,
            Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
            Provider<PlaybackClock> playbackClockProvider,
            Provider<MetricsManager> metricsManagerProvider) {
        return new AdjustSeekPositionHandler_Factory(
                adjustSeekPositionHandlerMembersInjector,
                playerRegistryProvider,
                directiveMetaFactoryProvider,
                playbackClockProvider,
                metricsManagerProvider);
    }
}
