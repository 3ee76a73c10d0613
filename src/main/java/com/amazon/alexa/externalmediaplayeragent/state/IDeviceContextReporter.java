/*
 * Contract for reporting device context, with or without a given player.
 */
package com.amazon.alexa.externalmediaplayeragent.state;

import com.amazon.alexa.externalmediaplayeragent.players.Player;

public interface IDeviceContextReporter {
    void reportDeviceContext();

    void reportDeviceContext(Player player);
}
