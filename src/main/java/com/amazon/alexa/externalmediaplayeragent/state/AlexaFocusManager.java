package com.amazon.alexa.externalmediaplayeragent.state;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.focus.FocusManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerFocusChangeListener;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.whacompat.state.ProxyingDeviceContextReporter;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Interacts with the {@link FocusManager} to signal when the ExternalMediaPlayer component gains or releases
 * control over audio content on Alexa.
 */

@Singleton
@Accessors(fluent = true, chain = false)
public class AlexaFocusManager implements PlayerFocusChangeListener {
    private static final NiceLogger LOGGER = Logger.forClass(AlexaFocusManager.class);

    /**
     * The acquire, release and clear calls all use this namespace, so they must keep using the
     * same value.
     */
    private static final String EXTERNAL_MEDIA_PLAYER_FOCUS_NAMESPACE = "ExternalMediaPlayer";

    private final FocusManager focusManager;

    /**
     * This is typed as the interface, but the constructor always injects the proxying
     * implementation.
     */
    private final IDeviceContextReporter deviceContextReporter;

    /**
     * The player that currently has focus on Alexa.
     */
    @Getter
    @Setter(AccessLevel.PACKAGE)
    private Player playerInFocus;

    @Inject
    public AlexaFocusManager(FocusManager focusManager, ProxyingDeviceContextReporter deviceContextReporter) {
        this.focusManager = focusManager;
        this.deviceContextReporter = deviceContextReporter;
    }

    @Override
    public void onPlayerAcquiredFocus(Player player) {
        // This compares identity, so the context is reported only when focus moves to a different
        // Player instance.
        if (player != playerInFocus) {
            LOGGER.i("Player \"%s\" is now in focus.", player.playerId());
            playerInFocus = player;

            // Report the state with the newly focused player.
            deviceContextReporter.reportDeviceContext(playerInFocus);
        }

        // (Re)acquire content focus regardless
        focusManager.acquireAudioContentFocus(EXTERNAL_MEDIA_PLAYER_FOCUS_NAMESPACE);
    }

    @Override
    public void onPlayerReleasedFocus(Player player) {
        // A release from any other player is ignored. Even on a matching release, playerInFocus
        // keeps its value until clearFocus.
        if (player == playerInFocus) {
            // Alexa focus is only released when the player that is releasing focus is the player that currently
            // holds focus.
            focusManager.releaseAudioContentFocus(EXTERNAL_MEDIA_PLAYER_FOCUS_NAMESPACE);
        }
    }

    /**
     * This drops the focused player and then reports and clears content focus, in that order.
     */
    public void clearFocus() {
        Player previousPlayerInFocus = playerInFocus;
        // This is nulled before the report, so a reporter that reads playerInFocus sees no focused
        // player.
        playerInFocus = null;

        deviceContextReporter.reportDeviceContext(previousPlayerInFocus);
        focusManager.clearAudioContentFocus(EXTERNAL_MEDIA_PLAYER_FOCUS_NAMESPACE);
    }
}
