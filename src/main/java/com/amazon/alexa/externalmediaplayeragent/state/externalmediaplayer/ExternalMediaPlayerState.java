package com.amazon.alexa.externalmediaplayeragent.state.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context.DeviceContext;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * The ExternalMediaPlayer.ExternalMediaPlayerState device context: the agent, its SPI version, the
 * player currently in focus and one entry for each player.
 */
@Getter
@Accessors(fluent = true)
@ToString
@EqualsAndHashCode
public final class ExternalMediaPlayerState implements DeviceContext {
    private static final String NAMESPACE = "ExternalMediaPlayer";

    private static final String NAME = "ExternalMediaPlayerState";

    @JsonProperty("agent")
    private final String agent;

    @JsonProperty("spiVersion")
    private final String spiVersion;

    /**
     * The id of the player in focus, or "" when no player is.
     */
    @JsonProperty("playerInFocus")
    private final String playerInFocus;

    @JsonProperty("players")
    private final List<Player> players;

    /**
     * Represents a player in the ExternalMediaPlayerState context
     */
    @Getter
    @Accessors(fluent = true)
    @EqualsAndHashCode
    @ToString
    public static final class Player {
        @JsonProperty("playerId")
        private final String playerId;

        @JsonProperty("endpointId")
        private final String endpointId;

        @JsonProperty("loggedIn")
        private final boolean loggedIn;

        @JsonProperty("username")
        private final String username;

        /**
         * Named guest so that Lombok's accessor, guest(), is not also picked up by Jackson as an
         * "is" getter.
         */
        @JsonProperty("isGuest")
        private final boolean guest;

        @JsonProperty("launched")
        private final boolean launched;

        @JsonProperty("active")
        private final boolean active;

        @JsonProperty("spiVersion")
        private final String spiVersion;

        /**
         * May be null when the player declares no cookie; it is then written as null.
         */
        @JsonProperty("playerCookie")
        private final String playerCookie;

        @JsonProperty("skillToken")
        private final String skillToken;

        @JsonProperty("playbackSessionId")
        private final String playbackSessionId;

        public Player(
                String playerId,
                String endpointId,
                boolean loggedIn,
                String username,
                boolean guest,
                boolean launched,
                boolean active,
                String spiVersion,
                String playerCookie,
                String skillToken,
                String playbackSessionId) {
            this.playerId = playerId;
            this.endpointId = endpointId;
            this.loggedIn = loggedIn;
            this.username = username;
            this.guest = guest;
            this.launched = launched;
            this.active = active;
            this.spiVersion = spiVersion;
            this.playerCookie = playerCookie;
            this.skillToken = skillToken;
            this.playbackSessionId = playbackSessionId;
        }
    }

    public ExternalMediaPlayerState(String agent, String spiVersion, String playerInFocus, List<Player> players) {
        this.agent = agent;
        this.spiVersion = spiVersion;
        this.playerInFocus = playerInFocus;
        this.players = players;
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return NAMESPACE;
    }
}
