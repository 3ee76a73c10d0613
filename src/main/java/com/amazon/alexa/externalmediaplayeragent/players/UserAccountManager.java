package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerEventFactory;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Manages a player's user account.
 */
public class UserAccountManager {
    /**
     * Each manager is bound to the one player given at construction. Every event it sends is built
     * for that player.
     */
    @Nonnull
    private final EventsManager eventsManager;

    @Nonnull
    private final Player player;

    @Nonnull
    private final PlayerEventFactory playerEventFactory;

    @Inject
    public UserAccountManager(
            @Nonnull final EventsManager eventsManager,
            @Nonnull final Player player,
            @Nonnull final PlayerEventFactory playerEventFactory) {
        this.eventsManager = eventsManager;
        this.player = player;
        this.playerEventFactory = playerEventFactory;
    }

    /**
     * Sends a request to Alexa to vend a login token.
     * @param deviceName The device name the player sent with the event
     */
    public void requestToken(final String deviceName) {
        // The device name is passed through unchanged, and the player's state is not touched.
        final Event event = playerEventFactory.createRequestTokenEvent(player, deviceName);
        eventsManager.sendEvent(event);
    }

    /**
     * Indicate to Alexa that the user has logged in
     * @param deviceName The device name the player sent with the event
     */
    public void loggedIn(final String deviceName) {
        // The login flag changes before the event is sent, so it stays set even if sending fails.
        player.loggedIn(true);
        final Event event = playerEventFactory.createLoginEvent(player, deviceName);
        eventsManager.sendEvent(event);
    }

    /**
     * Indicate to Alexa that the user has logged out
     */
    public void loggedOut(final String deviceName) {
        // Same order as loggedIn: the flag is cleared first, then the logout event is built and
        // sent.
        player.loggedIn(false);
        final Event event = playerEventFactory.createLogoutEvent(player, deviceName);
        eventsManager.sendEvent(event);
    }

}
