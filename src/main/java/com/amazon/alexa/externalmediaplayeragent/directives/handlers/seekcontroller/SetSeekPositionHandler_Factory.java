/*
 * Creates SetSeekPositionHandler objects for the Dagger graph. It has the same shape as the
 * shuffle handler factory: three providers feed the handler constructor on every get(), and the
 * members injector is applied to the result, which is then returned. No playback clock is needed,
 * because the handler enqueues an absolute seek built only from the directive's position.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller;

import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SetSeekPositionHandler_Factory
        implements Factory<SetSeekPositionHandler> {
    /**
     * Applied to each handler after construction, so any field or method injection it performs
     * sees the constructor-set state already in place.
     */
    private final MembersInjector<SetSeekPositionHandler> setSeekPositionHandlerMembersInjector;

    private final Provider<PlayerRegistry> playerRegistryProvider;

    private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

    private final Provider<MetricsManager> metricsManagerProvider;

    /**
     * Keeps references only; the providers are first called in get().
     */
    public SetSeekPositionHandler_Factory(
            MembersInjector<SetSeekPositionHandler> setSeekPositionHandlerMembersInjector,
            Provider<PlayerRegistry> playerRegistryProvider,
            Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
            Provider<MetricsManager> metricsManagerProvider) {
        this.setSeekPositionHandlerMembersInjector = setSeekPositionHandlerMembersInjector;
        this.playerRegistryProvider = playerRegistryProvider;
        this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
        this.metricsManagerProvider = metricsManagerProvider;
    }

    @Override
    public SetSeekPositionHandler get() {
        // Builds a fresh handler on every call. The constructor calls forClass on the meta
        // factory, so an exception there comes out of this get() before member injection runs.
        return MembersInjectors.injectMembers(
                setSeekPositionHandlerMembersInjector,
                new SetSeekPositionHandler(
                        playerRegistryProvider.get(), directiveMetaFactoryProvider.get(),
                        metricsManagerProvider.get()));
    }

    /**
     * Static helper returning a new factory that wraps the given injector and providers unchanged.
     */
    public static Factory<SetSeekPositionHandler> create(
            MembersInjector<SetSeekPositionHandler> setSeekPositionHandlerMembersInjector,
            Provider<PlayerRegistry> playerRegistryProvider,
            Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
            Provider<MetricsManager> metricsManagerProvider) {
        return new SetSeekPositionHandler_Factory(
                setSeekPositionHandlerMembersInjector,
                playerRegistryProvider,
                directiveMetaFactoryProvider,
                metricsManagerProvider);
    }
}
