/*
 * Sends player events and player error events through EventsManager and counts each one with
 * MetricsManager. Most events are built by PlayerEventFactory from a Player; the overload that
 * takes a ready PlayerErrorEvent is the exception. Every send path ends in recordMetric, which
 * names the metric from the event's namespace, its name and a detail string. Non-error
 * DefaultPlayerEvent sends are also reported to the player's event pair tracker.
 * closeOpenEventPairs sends whatever events that tracker returns from closeEvents().
 */
package com.amazon.alexa.externalmediaplayeragent.events;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.DefaultPlayerEvent;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerErrorEvent;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerEventFactory;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.base.Strings;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PlayerEventHandler {
  private static final NiceLogger LOGGER = Logger.forClass(PlayerEventHandler.class);

  @Nonnull
  private final EventsManager eventsManager;
  @Nonnull
  private final MetricsManager metricsManager;
  @Nonnull
  private final PlayerEventFactory playerEventFactory;

  @Inject
  public PlayerEventHandler(@Nonnull final EventsManager eventsManager,
                            @Nonnull final MetricsManager metricsManager,
                            @Nonnull final PlayerEventFactory playerEventFactory) {
    this.eventsManager = eventsManager;
    this.metricsManager = metricsManager;
    this.playerEventFactory = playerEventFactory;
  }

  /**
   * Sends the event by its enum name first, then tells the tracker. The tracker is therefore only
   * told once sendPlayerEvent has returned without throwing.
   */
  public void sendPlayerEvent(@Nonnull final Player player, @Nonnull final DefaultPlayerEvent event) {
    sendPlayerEvent(player, event.toString());
    player.playerEventPairTracker().onEventSent(event);
  }

  /**
   * Each event returned by closeEvents() goes back through sendPlayerEvent(Player,
   * DefaultPlayerEvent), so it is also logged, counted and reported to the tracker.
   */
  public void closeOpenEventPairs(@Nonnull final Player player) {
    LOGGER.i("Closing event pairs for player [%s]", player.playerId());
    for (DefaultPlayerEvent event: player.playerEventPairTracker().closeEvents()) {
      sendPlayerEvent(player, event);
    }
  }

  public void sendPlayerEvent(@Nonnull final Player player,
                              @Nonnull final String eventDescription) {
    final Event event = playerEventFactory.createPlayerEvent(player, eventDescription);
    LOGGER.i("Sending event [%s] for player [%s] playbackSessionId [%s]", eventDescription, player.playerId(),
            player.playbackSessionId());
    eventsManager.sendEvent(event);
    recordMetric(event.namespace(), event.name(), eventDescription, player.playerId());
  }

  public void sendPlayerErrorEvent(@Nonnull final Player player,
                                   @Nonnull final PlayerErrorEvent.Error error) {
    // A player with a null or empty playback session id is given a fresh random UUID. The id is
    // stored on the player before the factory builds the event, so the event and the log line
    // below use the same id.
    if (Strings.isNullOrEmpty(player.playbackSessionId())) {
      player.playbackSessionId(UUID.randomUUID().toString());
    }

    final Event event = playerEventFactory.createPlayerErrorEvent(player, error);
    LOGGER.i("Sending error event [%s] for player [%s] playbackSessionId [%s]", error.errorName(), player.playerId(),
            player.playbackSessionId());
    eventsManager.sendEvent(event);
    recordMetric(event.namespace(), event.name(), error.errorName(), player.playerId());
  }

  public void sendPlayerErrorEvent(@Nonnull final PlayerErrorEvent event) {
    LOGGER.i("Sending error event [%s] for player [%s]", event.error().errorName(), event.playerId());
    eventsManager.sendEvent(event);
    recordMetric(event.namespace(), event.name(), event.error().errorName(), event.playerId());
  }

  public void sendGetPlayerInfoEvent(@Nonnull final Player player,
                                     @Nonnull final String audioItemId) {
    final Event event = playerEventFactory.createGetPlayerInfoEvent(player, audioItemId);
    eventsManager.sendEvent(event);
    // The metric detail here is the event's runtime class name, not audioItemId.
    recordMetric(event.namespace(), event.name(), event.getClass().getSimpleName(), player.playerId());
  }

  private void recordMetric(String namespace, String name, String detail, String playerId) {
    // Example: an event with namespace AudioPlayer and name GetPlayerInfo, and detail
    // GetPlayerInfoEvent, gives the metric AudioPlayer_GetPlayerInfo_GetPlayerInfoEvent.
    String metricName = String.format("%s_%s_%s", namespace, name, detail);
    // A null or empty player id is recorded under UNKNOWN_PLAYER, so the occurrence is still
    // counted.
    if (playerId != null && !playerId.isEmpty()) {
      metricsManager.recordOccurrenceCountOne(metricName, playerId);
    } else {
      metricsManager.recordOccurrenceCountOne(metricName, "UNKNOWN_PLAYER");
    }
  }
}
