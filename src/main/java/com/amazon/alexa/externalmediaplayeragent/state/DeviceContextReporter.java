package com.amazon.alexa.externalmediaplayeragent.state;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.DeviceContextManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Collects all state from the {@link PlayerRegistry} in order to report it to AVS via the {@link DeviceContextManager}
 *
 * These include the {@link PlaybackState} and {@link com.amazon.alexa.externalmediaplayeragent.state.externalmediaplayer.ExternalMediaPlayerState}
 */

@Singleton
public class DeviceContextReporter implements IDeviceContextReporter {

    private final DeviceContextManager deviceContextManager;

    private final PlaybackStateFactory playbackStateFactory;

    /**
     * This is resolved only when a report is made, so AlexaFocusManager does not have to exist
     * when this reporter is built.
     */
    private final Lazy<AlexaFocusManager> alexaFocusManager;

    /**
     * @param deviceContextManager consumes the reported device context
     * @param playbackStateFactory Produces the playback state from a snapshot of the players in the {@link PlayerRegistry}
     * @param alexaFocusManager Contains information on which player currently has Alexa focus.
     */
    @Inject
    public DeviceContextReporter(
            DeviceContextManager deviceContextManager,
            PlaybackStateFactory playbackStateFactory,
            Lazy<AlexaFocusManager> alexaFocusManager
    ) {
        this.deviceContextManager = deviceContextManager;
        this.playbackStateFactory = playbackStateFactory;
        this.alexaFocusManager = alexaFocusManager;
    }

    /**
     * Generates the playback state and passes it to the device context manager
     */
    @Override
    public void reportDeviceContext() {
        // The playback state is built first, and building it also records each player's
        // lastReportedState.
        deviceContextManager.updateDeviceContext(playbackStateFactory.buildPlaybackState());

        // The external media player state names the player currently in Alexa focus, or an empty
        // ID when none is.
        deviceContextManager.updateDeviceContext(
                playbackStateFactory.buildExternalMediaPlayerState(alexaFocusManager.get().playerInFocus())
        );
    }

    @Override
    public void reportDeviceContext(Player player) {
        // The argument is ignored; the focused player is always read from AlexaFocusManager.
        reportDeviceContext();
    }

}
