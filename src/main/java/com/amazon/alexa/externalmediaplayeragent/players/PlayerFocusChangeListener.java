/*
 * Receives a Player when it acquires or releases focus; PlayerFactory supplies AlexaFocusManager
 * as the implementation.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

public interface PlayerFocusChangeListener {
    void onPlayerAcquiredFocus(Player player);
    void onPlayerReleasedFocus(Player player);
}
