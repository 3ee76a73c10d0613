/*
 * Chooses where device-context reports go. The no-argument call always goes to the shared
 * DeviceContextReporter, while the per-player call asks WHAUtil whether to send the player to
 * WHADeviceContextReporter, to the shared reporter, or to both.
 */
package com.amazon.alexa.externalmediaplayeragent.whacompat.state;

import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.state.DeviceContextReporter;
import com.amazon.alexa.externalmediaplayeragent.state.IDeviceContextReporter;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProxyingDeviceContextReporter implements IDeviceContextReporter {

    private final DeviceContextReporter singletonDeviceContextReporter;
    private final WHADeviceContextReporter whaDeviceContextReporter;
    private final WHAUtil whaUtil;

    @Inject
    public ProxyingDeviceContextReporter(
        final DeviceContextReporter singletonDeviceContextReporter,
        final WHADeviceContextReporter whaDeviceContextReporter,
        final WHAUtil whaUtil) {
        this.singletonDeviceContextReporter = singletonDeviceContextReporter;
        this.whaDeviceContextReporter = whaDeviceContextReporter;
        this.whaUtil = whaUtil;
    }

    @Override
    public void reportDeviceContext() {
        singletonDeviceContextReporter.reportDeviceContext();
    }

    @Override
    public void reportDeviceContext(Player player) {
        // The two checks run independently. A WHA-capable player whose WHA is not active is
        // reported through both reporters, while a player with WHA active is left out of the
        // shared report.
        if (whaUtil.isWHACapable(player)) {
            whaDeviceContextReporter.reportDeviceContext(player);
        }

        if (! whaUtil.isWHAActive(player)) {
            reportDeviceContext();
        }
    }
}
