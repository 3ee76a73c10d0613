/*
 * Builds wired Player objects from UnauthorizedPlayer entries once a player id and skill token are
 * known. It supplies the shared client factory, listeners, event handler, account manager factory
 * and metrics manager held here. Each Player gets its own PlayerEventPairTracker from the
 * provider, and the listener set is told about the new player before it is returned.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.events.PlayerEventHandler;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.playerclient.PlayerClientFactory;
import com.amazon.alexa.externalmediaplayeragent.state.AlexaFocusManager;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class PlayerFactory {
    @Nonnull
    private final PlayerClientFactory playerClientFactory;

    @Nonnull
    private final AlexaFocusManager alexaFocusManager;

    @Nonnull
    private final PlayerStateChangeListenerSet playerStateChangeListenerSet;

    @Nonnull
    private final PlayerEventHandler playerEventHandler;

    /**
     * Kept as a Provider so that each call to fromUnauthorizedPlayer can draw its own tracker;
     * PlayerEventPairTracker_Factory returns a new one per get().
     */
    @Nonnull
    private final Provider<PlayerEventPairTracker> playerEventPairTrackerProvider;

    @Nonnull
    private final UserAccountManagerFactory userAccountManagerFactory;

    @Nonnull
    private final MetricsManager metricsManager;

    @Inject
    public PlayerFactory(@Nonnull final PlayerClientFactory playerClientFactory,
                         @Nonnull final AlexaFocusManager alexaFocusManager,
                         @Nonnull final PlayerStateChangeListenerSet playerStateChangeListenerSet,
                         @Nonnull final PlayerEventHandler playerEventHandler,
                         @Nonnull final Provider<PlayerEventPairTracker> playerEventPairTrackerProvider,
                         @Nonnull final UserAccountManagerFactory userAccountManagerFactory,
                         @Nonnull final MetricsManager metricsManager) {
        this.playerClientFactory = playerClientFactory;

        this.alexaFocusManager = alexaFocusManager;
        this.playerStateChangeListenerSet = playerStateChangeListenerSet;
        this.playerEventHandler = playerEventHandler;
        this.playerEventPairTrackerProvider = playerEventPairTrackerProvider;
        this.userAccountManagerFactory = userAccountManagerFactory;
        this.metricsManager = metricsManager;
    }

    @Nonnull
    public Player fromUnauthorizedPlayer(@Nonnull final UnauthorizedPlayer unauthorizedPlayer,
                                         @Nonnull final String playerId,
                                         @Nonnull final String skillToken) {
        // alexaFocusManager fills the PlayerFocusChangeListener slot and
        // playerStateChangeListenerSet fills the state-listener slot. The Player constructor
        // itself notifies neither of them.
        final Player player = new Player(
                playerId,
                unauthorizedPlayer.localPlayerId(),
                skillToken,
                unauthorizedPlayer.spiVersion(),
                unauthorizedPlayer.playerCookie(),
                playerStateChangeListenerSet,
                alexaFocusManager,
                playerEventHandler,
                playerClientFactory,
                unauthorizedPlayer.componentName(),
                playerEventPairTrackerProvider.get(),
                userAccountManagerFactory,
                metricsManager);

        // The listener set is notified here, after construction, so it receives a fully built
        // player. Later changes are announced through Player's own setters.
        playerStateChangeListenerSet.onPlayerChanged(player);
        return player;
    }
}
