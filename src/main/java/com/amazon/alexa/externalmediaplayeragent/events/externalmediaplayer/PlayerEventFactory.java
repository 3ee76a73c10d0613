package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.whacompat.WHAUtil;
import com.amazon.alexa.externalmediaplayeragent.whacompat.events.WHAWrappingEvent;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.amazon.whad.api.ClusterData;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates events related to external media players.
 */
@Singleton
public class PlayerEventFactory {

    private static final NiceLogger LOGGER = Logger.forClass(PlayerEventFactory.class);

    @Nonnull
    private final WHAUtil whaUtil;
    @Nonnull
    private final String screenWidth;

    @Inject
    public PlayerEventFactory(@Nonnull WHAUtil whaUtil, @Nonnull Context applicationContext) {
        this.whaUtil = whaUtil;
        // Read once here and reused for every GetPlayerInfo event. A later change in display size
        // is not picked up.
        this.screenWidth = getScreenWidth(applicationContext);
    }

    /**
     * Returns the default display width in pixels as a decimal string. For example, a 1280x800
     * display gives "1280".
     */
    private String getScreenWidth(@Nonnull Context context) {
        Display display = ((WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);
        return String.valueOf(point.x);
    }

    /**
     * Creates an event from the given {@link Player} with the given {@code name}.
     *
     * @param player The player who to create the event from.
     * @param name The name of the event to create.
     * @return An event created from the given {@code player}.
     */
    public Event createPlayerEvent(@Nonnull Player player, @Nonnull String name) {
        return wrapEventIfWHA(
                player,
                new PlayerEvent(
                        name,
                        player.playerId(),
                        player.skillToken(),
                        player.playbackSessionId())
        );
    }

    /**
     * Creates a {@link PlayerErrorEvent}.
     *
     * @param player The player that encountered the error.
     * @param error The error that was encountered.
     * @return A new event.
     */
    public Event createPlayerErrorEvent(@Nonnull Player player, @Nonnull PlayerErrorEvent.Error error) {
        return wrapEventIfWHA(
                player,
                PlayerErrorEvent.builder()
                        .playerId(player.playerId())
                        .skillToken(player.skillToken())
                        .playbackSessionId(player.playbackSessionId())
                        .error(error)
                        .build()
        );
    }

    /**
     * Create an event to query player info.
     * @param player Player to query info of.
     * @param audioItemId Id of the audio item the player is playing.
     * @return An event to query player info.
     */
    public Event createGetPlayerInfoEvent(@Nonnull Player player, @Nonnull String audioItemId) {
        // Carries only the audio item id and screen width. Wrapping depends on the player's
        // cluster data.
        return wrapEventIfWHA(player, new GetPlayerInfoEvent(audioItemId, screenWidth));
    }

    public Event createRequestTokenEvent(@Nonnull Player player, String clusterKey) {
        LOGGER.d("creating RequestToken Event");
        // Cluster data is looked up by clusterKey, not by the player. Only playerId and skillToken
        // are sent.
        return wrapEventIfWHA(new RequestTokenEvent(player.playerId(), player.skillToken()), clusterKey);
    }

    public Event createLoginEvent(@Nonnull Player player, String clusterKey) {
        LOGGER.d("creating Login Event");
        return wrapEventIfWHA(new LoginEvent(player.playerId(), player.skillToken()), clusterKey);
    }

    public Event createLogoutEvent(@Nonnull Player player, String clusterKey) {
        LOGGER.d("creating Logout Event");
        return wrapEventIfWHA(new LogoutEvent(player.playerId(), player.skillToken()), clusterKey);
    }

    /**
     * These overloads differ only by argument order. (Event, String) looks up cluster data by key,
     * and (Player, Event) looks it up by player.
     */
    private Event wrapEventIfWHA(Event event, String clusterKey) {
        return wrapEventIfWHA(event, whaUtil.getClusterData(clusterKey));
    }

    private Event wrapEventIfWHA(Player player, Event event) {
        return wrapEventIfWHA(event, whaUtil.getClusterData(player));
    }

    private Event wrapEventIfWHA(Event event, ClusterData clusterData) {
        // Null cluster data returns the bare event. Otherwise callers get a WHAWrappingEvent
        // rather than the concrete event type.
        if (clusterData != null) {
            event = new WHAWrappingEvent(clusterData, event);
        }
        return event;
    }
}
