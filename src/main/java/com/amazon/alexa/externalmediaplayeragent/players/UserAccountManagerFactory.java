/*
 * Singleton that holds the events manager and event factory and pairs them with a given player. It
 * builds a UserAccountManager for that player.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerEventFactory;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserAccountManagerFactory {

    private final @Nonnull EventsManager eventsManager;
    private final @Nonnull PlayerEventFactory playerEventFactory;

    @Inject
    public UserAccountManagerFactory(
            @Nonnull final EventsManager eventsManager,
            @Nonnull final PlayerEventFactory playerEventFactory
            ) {
        this.eventsManager = eventsManager;
        this.playerEventFactory = playerEventFactory;
    }

    public UserAccountManager forPlayer(@Nonnull final Player player) {
        // Each call returns a new manager. Managers for the same player share only the injected
        // collaborators.
        return new UserAccountManager(eventsManager, player, playerEventFactory);
    }
}
