/*
 * Holds one external media player's identity and session data, and forwards connection, controller
 * and transport-control calls to a PlayerClient that the constructor creates. The custom setters
 * for skill token, session id, SPI version and cookie assign the field before they call the
 * state-change listener with this player, so listeners read the new value. The client reports back
 * through two callbacks built in the constructor: a media-controller callback, and
 * PlayerControlExecutionCallback, which turns failed control results into player error events.
 * Lombok's fluent, non-chained accessors name getters and setters after the field, as in
 * playerId() and loggedIn(boolean), and the setters return void.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.content.ComponentName;
import android.support.v4.media.session.MediaControllerCompat;

import com.amazon.alexa.externalmediaplayeragent.events.PlayerEventHandler;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.Errors;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerErrorEvent;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.TransportControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.playerclient.PlayerClient;
import com.amazon.alexa.externalmediaplayeragent.playerclient.PlayerClientFactory;
import com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter.PlaybackState;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Represents a player that the agent can connect to and control.
 */
@Accessors(fluent = true, chain = false)
public class Player {
    private static final NiceLogger LOGGER = Logger.forClass(Player.class);

    /**
     * The identifier for the player.
     */
    @Nonnull
    @Getter
    private final String playerId;

    /**
     * The local identifier for the player.
     */
    @Nonnull
    @Getter
    private final String localPlayerId;

    /**
     * The skill token
     */
    @Nonnull
    @Getter
    private String skillToken;

    /**
     * The SPI interface version
     */
    @Nonnull
    @Getter
    private String spiVersion;

    /**
     * The player cookie (may be null).
     */
    @Nullable
    @Getter
    private String playerCookie;

    /**
     * The last state of the Player reported to Alexa (may be null).
     */
    @Nullable
    @Getter @Setter
    private PlaybackState.Player lastReportedState;

    /**
     * The identifier of the current playback session (may be null).
     */
    @Nullable
    @Getter
    private String playbackSessionId;

    /**
     * The time at which the Player's playback session started, or null.
     */
    @Nullable
    @Getter @Setter
    private String playbackSessionStarted;

    /**
     * The event pair tracker.
     */
    @Nonnull
    @Getter
    private final PlayerEventPairTracker playerEventPairTracker;

    /**
     * Whether the user is currently logged into the player, if known.
     */
    @Getter @Setter
    private boolean loggedIn;

    /**
     * The custom setters below call this after each change. The Lombok setters for
     * lastReportedState, playbackSessionStarted and loggedIn only assign the field and never call
     * it.
     */
    @Nonnull
    private final PlayerStateChangeListener playerStateChangeListener;

    /**
     * Used only by playerCookie(String), to count cookie changes per player id.
     */
    @Nonnull
    private final MetricsManager metricsManager;

    /**
     * Assigned once in the constructor and never replaced; every connection, controller and
     * transport call in this class delegates to it.
     */
    @Nonnull
    private final PlayerClient client;

    public ComponentName componentName() {
        return this.client.componentName();
    }

    public Player(
            @Nonnull final String playerId,
            @Nonnull final String localPlayerId,
            @Nonnull final String skillToken,
            @Nonnull final String spiVersion,
            @Nullable final String playerCookie,
            @Nonnull final PlayerStateChangeListener playerStateChangeListener,
            @Nonnull final PlayerFocusChangeListener playerFocusChangeListener,
            @Nonnull final PlayerEventHandler playerEventHandler,
            @Nonnull final PlayerClientFactory playerClientFactory,
            @Nonnull final ComponentName componentName,
            @Nonnull final PlayerEventPairTracker playerEventPairTracker,
            @Nonnull final UserAccountManagerFactory userAccountManagerFactory,
            @Nonnull final MetricsManager metricsManager) {
        // Every other field is assigned before this object is handed to the callbacks and to
        // userAccountManagerFactory.forPlayer, so those see a filled-in identity. The client field
        // stays null until createPlayerClient returns, so code run during those calls must not use
        // delegating methods such as componentName() or active().
        this.playerId = playerId;
        this.localPlayerId = localPlayerId;
        this.skillToken = skillToken;
        this.spiVersion = spiVersion;
        this.playerCookie = playerCookie;
        this.playerEventPairTracker = playerEventPairTracker;

        this.playerStateChangeListener = playerStateChangeListener;
        this.metricsManager = metricsManager;
        // The media-controller callback receives both listeners, the event handler and a
        // per-player user account manager. The execution callback needs only this player and the
        // event handler to send error events.
        this.client = playerClientFactory.createPlayerClient(
                componentName,
                new PlayerMediaControllerCallback(this, playerStateChangeListener, playerFocusChangeListener, playerEventHandler, userAccountManagerFactory.forPlayer(this)),
                new PlayerControlExecutionCallback(this, playerEventHandler));
    }

    @Nonnull
    public Optional<MediaControllerCompat> weakMediaController() {
        return this.client.weakMediaController();
    }

    /**
     * Returns nothing; the results reach this player through the execution callback that was given
     * to the client in the constructor.
     */
    public void enqueueTransportControl(@Nonnull final TransportControl transportControl) {
        this.client.enqueueTransportControl(transportControl);
    }

    /**
     * @return {@code true} if and only if a media controller is currently available.
     */
    public boolean active() {
        return weakMediaController().isPresent();
    }

    public void connect() {
        this.client.connect();
    }

    public void disconnect() {
        this.client.disconnect();
    }

    /**
     * Set the {@code skillToken} for the ongoing playback session.
     */
    public void skillToken(@Nonnull final String skillToken) {
        // Notifies on every call, even when the token is unchanged, unlike playerCookie(String).
        this.skillToken = skillToken;
        playerStateChangeListener.onPlayerChanged(this);
    }

    /**
     * Null clears the session id, and the listener is still called.
     */
    public void playbackSessionId(@Nullable final String playbackSessionId) {
        this.playbackSessionId = playbackSessionId;
        playerStateChangeListener.onPlayerChanged(this);
    }

    void spiVersion(@Nonnull final String spiVersion) {
        this.spiVersion = spiVersion;
        playerStateChangeListener.onPlayerChanged(this);
    }

    /**
     * Worked cases: null, "0.9" and "1.0" give true; "2.0" gives false; "10.0" also gives false,
     * because it starts with "1" but not "1.".
     */
    public boolean isSpiVersion0or1() {
        return spiVersion == null || spiVersion.startsWith("0") || spiVersion.startsWith("1.");
    }

    void playerCookie(@Nullable final String playerCookie) {
        // Objects.equals treats two nulls as equal, so repeating the current value, null included,
        // returns before the log line, the metric and the listener call.
        if (Objects.equals(playerCookie, this.playerCookie)) {
            return;
        }

        LOGGER.i("Player cookie for [%s] changed from [%s] to [%s].",
                LogUtil.redact(playerId),
                LogUtil.redact(this.playerCookie),
                LogUtil.redact(playerCookie));
        // Counted once per actual change, keyed by player id.
        metricsManager.recordOccurrenceCountOne(playerId, "player_cookie_changed");

        this.playerCookie = playerCookie;
        playerStateChangeListener.onPlayerChanged(this);
    }

    /**
     * Sends an error event when a transport control fails to execute.
     */
    @VisibleForTesting
    @RequiredArgsConstructor
    static class PlayerControlExecutionCallback implements PlayerClient.ControlExecutionCallback {
        @Nonnull
        private final Player player;

        @Nonnull
        private final PlayerEventHandler playerEventHandler;

        /**
         * Only these four results map to an error event. Any other non-success result is logged
         * but sends nothing, because get returns null for a key that is absent.
         */
        private static final ImmutableMap<PlayerClient.ControlExecutionResult, PlayerErrorEvent.Error> EXECUTION_RESULT_TO_ERROR_MAPPING =
                ImmutableMap.<PlayerClient.ControlExecutionResult, PlayerErrorEvent.Error>builder()
                        .put(PlayerClient.ControlExecutionResult.NotSupported, Errors.AgentErrors.OPERATION_UNSUPPORTED)
                        .put(PlayerClient.ControlExecutionResult.ConnectionTimeout, Errors.AgentErrors.PLAYER_CONNECTION_TIMEOUT)
                        .put(PlayerClient.ControlExecutionResult.PlayerNotFound, Errors.AgentErrors.PLAYER_NOT_FOUND)
                        .put(PlayerClient.ControlExecutionResult.ConnectionRejected, Errors.AgentErrors.PLAYER_CONNECTION_REJECTED)
                        .build();

        @Override
        public void onComplete(@Nonnull TransportControl transportControl,
                               @Nonnull PlayerClient.ControlExecutionResult executionResult) {
            // Success ends here without logging; every other result is logged as an error first.
            if (executionResult == PlayerClient.ControlExecutionResult.Success)
                return;

            LOGGER.e("Error [%s] occurred while executing transport control [%s] for player [%s]", executionResult, transportControl, player.playerId());

            final PlayerErrorEvent.Error error = EXECUTION_RESULT_TO_ERROR_MAPPING.get(executionResult);

            if (error != null) {
                LOGGER.i("Sending error event [%s] for player [%s]", error.errorName(), player.playerId());
                playerEventHandler.sendPlayerErrorEvent(player, error);
            }
        }
    }
}
