/*
 * Remembers which opening events of a playback session are still unmatched, so that the matching
 * closing events can be produced later. onEventSent adds an opener listed in OPEN_TO_CLOSE_MAP and
 * removes it again when its closer, found through the inverted CLOSE_TO_OPEN_MAP, is sent.
 * closeEvents lists the closers still owed. The open set is a concurrent set, so adds and removes
 * made from different threads do not corrupt it.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.DefaultPlayerEvent;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Class tracking the events in a PlaybackSession
 */
public class PlayerEventPairTracker {
    private static final NiceLogger LOGGER = Logger.forClass(PlayerEventPairTracker.class);

    private static final ImmutableMap<DefaultPlayerEvent, DefaultPlayerEvent> OPEN_TO_CLOSE_MAP = ImmutableMap.<DefaultPlayerEvent, DefaultPlayerEvent>builder()
            .put(DefaultPlayerEvent.PlaybackSessionStarted, DefaultPlayerEvent.PlaybackSessionEnded)
            .put(DefaultPlayerEvent.PlaybackStarted, DefaultPlayerEvent.PlaybackStopped)
            .build();

    private static final ImmutableMap<DefaultPlayerEvent, DefaultPlayerEvent> CLOSE_TO_OPEN_MAP;

    static {
        final ImmutableMap.Builder<DefaultPlayerEvent, DefaultPlayerEvent> closeToOpenBuilder = ImmutableMap.builder();
        for (final Map.Entry<DefaultPlayerEvent, DefaultPlayerEvent> pair : OPEN_TO_CLOSE_MAP.entrySet()) {
            closeToOpenBuilder.put(pair.getValue(), pair.getKey());
        }
        // Built by swapping each pair, which works only while the close events are distinct; a
        // repeated one would make build() throw.
        CLOSE_TO_OPEN_MAP = closeToOpenBuilder.build();
    }

    /**
     * Set of open player events, holds only one instance of each event
     */
    @Nonnull
    private final Set<DefaultPlayerEvent> openEvents = Sets.newConcurrentHashSet();

    @Inject
    public PlayerEventPairTracker() {
    }

    /**
     * Track the sent player events
     */
    public void onEventSent(@Nonnull final DefaultPlayerEvent playerEvent) {
        // If an opener is already open, add returns false and control falls through.
        // CLOSE_TO_OPEN_MAP has no entry for an opener, so the repeat is ignored. A closer whose
        // opener is not open is also ignored.
        if (OPEN_TO_CLOSE_MAP.containsKey(playerEvent) && openEvents.add(playerEvent)) {
            LOGGER.i("Event pair opened with event [%s]", playerEvent);
            return;
        }

        final DefaultPlayerEvent openPlayerEvent = CLOSE_TO_OPEN_MAP.get(playerEvent);
        if (openPlayerEvent != null && openEvents.remove(openPlayerEvent)) {
            LOGGER.i("Event pair closed with event [%s]", playerEvent);
        }
    }

    /**
     * Returns the close events for all currently open events, with PlaybackSessionEnded last
     * if a PlaybackSessionStarted is open. PlaybackSessionStarted is removed from the open events.
     */
    @Nonnull
    public Collection<DefaultPlayerEvent> closeEvents() {
        ImmutableList.Builder<DefaultPlayerEvent> events = ImmutableList.builder();

        final DefaultPlayerEvent sessionStarted = DefaultPlayerEvent.PlaybackSessionStarted;
        // Removing the session opener first lets its closer be appended last. Example: open
        // {PlaybackSessionStarted, PlaybackStarted} yields [PlaybackStopped,
        // PlaybackSessionEnded], and PlaybackStarted stays in the open set afterwards.
        final boolean hasSessionStarted = openEvents.remove(sessionStarted);

        for (DefaultPlayerEvent evt : openEvents) {
            events.add(OPEN_TO_CLOSE_MAP.get(evt));
        }

        if (hasSessionStarted) {
            events.add(OPEN_TO_CLOSE_MAP.get(sessionStarted));
        }

        return events.build();
    }
}
