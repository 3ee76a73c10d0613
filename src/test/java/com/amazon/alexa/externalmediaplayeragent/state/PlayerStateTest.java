/*
 * Drives an emulated device host with directives, player-side changes and broadcasts, then reads
 * back what the agent reported: device context through ContextClient, sent events through
 * EventClient and content focus through ExplicitFocusClient. setUp empties those static recorders
 * first, so each test sees only its own output. setUp then installs two packages and announces
 * only the first. Helpers build directive JSON for the mutable target player id, pick recorded
 * payloads by event name and parse them with Jackson. The tests cover reported playback state,
 * PlayerEvent order, PlayerError mapping, GetPlayerInfo requests, focus ownership, session events
 * and session id changes.
 */
package com.amazon.alexa.externalmediaplayeragent.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import amazon.speech.simclient.context.ContextClient;
import amazon.speech.simclient.event.EventClient;
import amazon.speech.simclient.focus.ExplicitFocusClient;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.APIConstants;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.Errors;
import com.example.player.PlayerService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A player's state, events, focus and session events, driven through the service by the host. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStateTest {
    private static final String PLAYER = "com.example.player";
    /**
     * Installed in setUp but never announced with ACTION_PACKAGE_ADDED; only
     * onlyThePlayerInFocusReleasesIt authorizes it, as player "O".
     */
    private static final String OTHER = "com.example.other";
    /**
     * Prefix for the session event names and session extras keys that the player sends, e.g. EMP +
     * "LOGGED_IN".
     */
    private static final String EMP = "com.amazon.alexa.externalmediaplayer.";
    /**
     * Passed to ExplicitFocusClient.focusHolder to read who holds that focus channel.
     */
    private static final int CONTENT = 2;

    private Device device;
    /** The player the directives are for. */
    private String target = "P";

    @Before
    public void setUp() {
        // The client recorders are static and outlive a test, so they are cleared before the new
        // device is created.
        EventClient.clear();
        ContextClient.clear();
        ExplicitFocusClient.clear();
        device = new Device();
        device.create();
        device.install(PLAYER, null, "1.0", null);
        device.install(OTHER, null, "1.0", null);
        // Only PLAYER is announced here, so OTHER takes part only where a test authorizes it.
        device.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PLAYER)));
    }

    @After
    public void tearDown() {
        device.destroy();
    }

    @Test
    public void directivesAndThePlayerChangeTheReportedStateAndSendPlayerEvents() {
        // The skill token "t" set here is what later events are checked to carry.
        authorize(PLAYER, "P");
        directive("PlaybackController", "Play", "");
        directive("PlaylistController", "EnableShuffle", "");
        directive("PlaylistController", "EnableRepeat", "");
        directive("FavoritesController", "Favorite", "");
        device.player(PLAYER, player -> player.changeTrack(2));
        // The payload fragment starts with a comma because directive() appends it right after the
        // playerId field.
        directive("SeekController", "SetSeekPosition", ", \"positionMilliseconds\": 30000");
        directive("PlaybackController", "Pause", "");

        final JsonNode state = json(ContextClient.deviceContext("Alexa.PlaybackStateReporter", "PlaybackState"))
                .get("players").get(0);
        // The seven fields are joined into one string, so a single assertion shows every mismatch
        // together.
        assertEquals("P PAUSED Track 2 30000 SHUFFLED REPEATED FAVORITED", state.get("playerId").asText() + " "
                + state.get("state").asText() + " " + state.get("media").get("value").get("trackName").asText() + " "
                + state.get("positionMilliseconds").asText() + " " + state.get("shuffle").asText() + " "
                + state.get("repeat").asText() + " " + state.get("favorite").asText());
        // The session id comes from the ExternalMediaPlayer context, so playerEvents can check
        // that every PlayerEvent carries that same id.
        final String session = json(ContextClient.deviceContext("ExternalMediaPlayer", "ExternalMediaPlayerState"))
                .get("players").get(0).get("playbackSessionId").asText();
        // Every directive, and the track change made by the player, shows up here in send order;
        // playerEvents also checks that each event is for "P t <session>".
        assertEquals(List.of("PlaybackSessionStarted", "TrackChanged", "PlaybackSessionStarted", "PlaybackStarted",
                "PlayModeChanged", "PlayModeChanged", "PlayModeChanged", "PlaybackNext", "PlaybackStarted", "TrackChanged",
                "PlaybackStopped"), playerEvents("P t " + session));
        // Player id "P" never triggers GetPlayerInfo, unlike the id used in
        // theAllowlistedPlayerAsksForPlayerInfoWhenItPlaysANewItemOnly.
        assertTrue(payloads("GetPlayerInfo").isEmpty());
    }

    @Test
    public void aPlayerInItsErrorStateSendsThePlayerErrorOfItsCode() {
        authorize(PLAYER, "P");
        directive("PlaybackController", "Play", "");
        // PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED is 3, so the error must carry code
        // 3 and the name at index 3 of the table in errorCodesMapToTheirPlayerErrors.
        device.player(PLAYER, player -> player.changeState(PlaybackStateCompat.STATE_ERROR,
                PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED));

        final JsonNode error = json(payloads("PlayerError").get(0));
        assertEquals("UNPLAYABLE_BY_AUTHORIZATION 3 true P t", error.get("errorName").asText() + " "
                + error.get("code").asText() + " " + error.get("fatal").asText() + " " + error.get("playerId").asText()
                + " " + error.get("skillToken").asText());
    }

    @Test
    public void anErrorStateSeenFirstSendsNoError() {
        authorize(PLAYER, "P");
        // The error state is set before connect, so the agent's first look at the session already
        // shows the error, not a change into it.
        device.player(PLAYER, player -> player.changeState(PlaybackStateCompat.STATE_ERROR,
                PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED));
        connect(PLAYER);

        // Passing null skips the per-event id check and returns only the names.
        assertEquals(List.of("PlaybackSessionStarted", "TrackChanged"), playerEvents(null));
        assertTrue(payloads("PlayerError").isEmpty());
    }

    @Test
    public void errorCodesMapToTheirPlayerErrors() {
        final List<String> names = new ArrayList<>();
        // Codes 0 to 11 are checked in order, and 99 covers a code outside the table.
        for (int code : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 99}) {
            names.add(Errors.PlayerErrors.forErrorCode(code).errorName());
        }
        assertEquals(List.of("INTERNAL_ERROR", "INTERNAL_ERROR", "OPERATION_UNSUPPORTED", "UNPLAYABLE_BY_AUTHORIZATION",
                "UNPLAYABLE_BY_SUBSCRIPTION", "UNPLAYABLE_BY_STREAM_CONCURRENCY", "UNPLAYABLE_BY_PARENTAL_CONTROL",
                "UNPLAYABLE_BY_REGION", "INTERNAL_ERROR", "OPERATION_REJECTED_SKIP_LIMIT",
                "OPERATION_REJECTED_UNINTERRUPTIBLE", "OPERATION_REJECTED_END_OF_QUEUE", "INTERNAL_ERROR"), names);
        // An unknown code falls back to INTERNAL_ERROR by name but keeps its own numeric code.
        assertEquals(99, Errors.PlayerErrors.forErrorCode(99).code());
    }

    @Test
    public void theAllowlistedPlayerAsksForPlayerInfoWhenItPlaysANewItemOnly() {
        // Both authorize and directive use this id, so the whole test runs as that player.
        target = "Spotify:ESDK";
        authorize(PLAYER, target);
        directive("PlaybackController", "Play", "");
        final List<String> asked = payloads("GetPlayerInfo");
        // The last request must name the item the context now reports as playing.
        assertEquals(playing(), json(asked.get(asked.size() - 1)).get("audioItemId").asText());

        directive("PlaybackController", "Pause", "");
        directive("PlaybackController", "Play", "");
        // Pausing and playing the same item adds no request, so the whole list stays equal.
        assertEquals(asked, payloads("GetPlayerInfo"));

        device.player(PLAYER, player -> player.changeTrack(2));
        // A track change from the player side adds exactly one request, and that request names the
        // new track.
        assertEquals(asked.size() + 1, payloads("GetPlayerInfo").size());
        assertEquals(playing(), json(payloads("GetPlayerInfo").get(asked.size())).get("audioItemId").asText());
    }

    @Test
    public void aPlayingPlayerAcquiresContentFocusAndAStoppedOneReleasesIt() {
        authorize(PLAYER, "P");
        directive("PlaybackController", "Play", "");
        // Focus is held under the agent's name "ExternalMediaPlayer", not under the player's id;
        // the context names the player separately.
        assertEquals("ExternalMediaPlayer", ExplicitFocusClient.focusHolder(CONTENT));
        assertEquals("P", json(ContextClient.deviceContext("ExternalMediaPlayer", "ExternalMediaPlayerState"))
                .get("playerInFocus").asText());

        directive("PlaybackController", "Pause", "");
        assertNull(ExplicitFocusClient.focusHolder(CONTENT));
    }

    @Test
    public void onlyThePlayerInFocusReleasesIt() {
        authorize(PLAYER, "P");
        authorize(OTHER, "O");
        // P plays first and O plays second, so O ends up as the player in focus.
        directive("PlaybackController", "Play", "");
        target = "O";
        directive("PlaybackController", "Play", "");

        target = "P";
        // Pausing P, which is no longer in focus, must leave focus with O.
        directive("PlaybackController", "Pause", "");
        assertEquals("ExternalMediaPlayer", ExplicitFocusClient.focusHolder(CONTENT));
        assertEquals("O", json(ContextClient.deviceContext("ExternalMediaPlayer", "ExternalMediaPlayerState"))
                .get("playerInFocus").asText());

        target = "O";
        directive("PlaybackController", "Pause", "");
        assertNull(ExplicitFocusClient.focusHolder(CONTENT));
    }

    @Test
    public void sessionEventsFromThePlayerSendTokenLoginAndLogoutEvents() {
        authorize(PLAYER, "P");
        connect(PLAYER);

        // Each event name is EMP plus a suffix; the "OTHER" suffix in the last call must send no
        // event.
        sessionEvent(EMP + "LOGGED_IN");
        assertTrue(loggedIn());
        sessionEvent(EMP + "REQUEST_TOKEN");
        sessionEvent(EMP + "LOGGED_OUT");
        assertFalse(loggedIn());
        sessionEvent(EMP + "OTHER");

        // PlayerEvents are left out so that only the Login, RequestToken and Logout events the
        // session events caused remain.
        final List<String> sent = new ArrayList<>();
        for (EventClient.SentEvent event : EventClient.sentEvents()) {
            if (!event.getName().equals("PlayerEvent")) {
                sent.add(event.getName() + " " + event.getPayload());
            }
        }
        final String player = " {\"playerId\":\"P\",\"skillToken\":\"t\"}";
        // Only the last three are compared, since authorization and connecting may send other
        // non-PlayerEvent events before them.
        assertEquals(List.of("Login" + player, "RequestToken" + player, "Logout" + player),
                sent.subList(sent.size() - 3, sent.size()));
    }

    @Test
    public void clearedSessionExtrasClearTheCookieAndTheStateGoesOn() {
        authorize(PLAYER, "P");
        connect(PLAYER);
        final Bundle extras = new Bundle();
        extras.putString(EMP + "playerCookie", "c-1");
        // A cookie is set and then the extras are cleared with null, which must clear the cookie
        // too.
        device.player(PLAYER, player -> player.setSessionExtras(extras));
        device.player(PLAYER, player -> player.setSessionExtras(null));
        directive("PlaybackController", "Play", "");

        assertTrue(json(ContextClient.deviceContext("ExternalMediaPlayer", "ExternalMediaPlayerState"))
                .get("players").get(0).get("playerCookie").isNull());
        // The state keeps updating after the extras go null, so the Play still yields
        // PlaybackStarted.
        assertTrue(playerEvents(null).contains("PlaybackStarted"));
    }

    @Test
    public void aNewPlaybackSessionClosesThePreviousSessionsEventPairs() {
        authorize(PLAYER, "P");
        connect(PLAYER);
        final Bundle extras = new Bundle();
        // The session extras carry spiVersion "2.0" before the session ids change.
        extras.putString(EMP + "spiVersion", "2.0");
        device.player(PLAYER, player -> player.setSessionExtras(extras));
        device.player(PLAYER, player -> player.playbackSessionId("s-1"));
        // Events from setup are dropped so the list below starts with the Play directive.
        EventClient.clear();

        directive("PlaybackController", "Play", "");
        device.player(PLAYER, player -> player.playbackSessionId("s-2"));

        final List<String> events = new ArrayList<>();
        for (String payload : payloads("PlayerEvent")) {
            events.add(json(payload).get("eventName").asText() + " " + json(payload).get("playbackSessionId").asText());
        }
        // Changing from s-1 to s-2 closes s-1 with PlaybackStopped and PlaybackSessionEnded, then
        // opens s-2 and sends PlaybackStarted again while it keeps playing.
        assertEquals(List.of("PlaybackStarted s-1", "PlaybackStopped s-1", "PlaybackSessionEnded s-1",
                "PlaybackSessionStarted s-2", "PlaybackStarted s-2"), events);
    }

    private void authorize(String packageName, String playerId) {
        // Authorizes one player: localPlayerId is the package name, and the metadata gives the
        // cloud playerId and the skill token "t".
        device.directive("ExternalMediaPlayer", "AuthorizeDiscoveredPlayers", "m", "{\"players\": [{\"localPlayerId\": \""
                + packageName + "\", \"authorized\": true, \"metadata\": {\"playerId\": \"" + playerId
                + "\", \"skillToken\": \"t\"}}]}", false);
    }

    /** A directive of {@code Alexa.<namespace>} to the target player. */
    private void directive(String namespace, String name, String payload) {
        // The payload is put in verbatim after the playerId field, so it must be empty or start
        // with a comma.
        device.directive("Alexa." + namespace, name, "m", "{\"playerId\": \"" + target + "\"" + payload + "}", false);
    }

    /** The id of the item the first player in the context plays. */
    private static String playing() {
        // Reads only the first reported player, so it suits tests that have one player reporting.
        return json(ContextClient.deviceContext("Alexa.PlaybackStateReporter", "PlaybackState")).get("players").get(0)
                .get("media").get("value").get("trackId").asText();
    }

    private void connect(String packageName) {
        // Connects the package's PlayerService through the agent's connect broadcast.
        device.broadcast(new Intent(APIConstants.Intent.ACTION_CONNECT).putExtra(APIConstants.Intent.EXTRA_COMPONENT_NAME,
                new ComponentName(packageName, PlayerService.class.getName())));
    }

    private void sessionEvent(String event) {
        // Session events always come from PLAYER, with null extras.
        device.player(PLAYER, player -> player.sendSessionEvent(event, null));
    }

    private static boolean loggedIn() {
        // Reads loggedIn of the first player in the ExternalMediaPlayer context.
        return json(ContextClient.deviceContext("ExternalMediaPlayer", "ExternalMediaPlayerState"))
                .get("players").get(0).get("loggedIn").asBoolean();
    }

    /** The player events' names; each must be for {@code "playerId skillToken playbackSessionId"} when given. */
    private static List<String> playerEvents(String sentFor) {
        final List<String> names = new ArrayList<>();
        for (String payload : payloads("PlayerEvent")) {
            final JsonNode event = json(payload);
            // The ids are checked event by event, so one stray event fails the test at that event.
            if (sentFor != null) {
                assertEquals(sentFor, event.get("playerId").asText() + " " + event.get("skillToken").asText() + " "
                        + event.get("playbackSessionId").asText());
            }
            names.add(event.get("eventName").asText());
        }
        return names;
    }

    private static List<String> payloads(String name) {
        // Keeps send order; an empty list means no event of that name was sent.
        final List<String> payloads = new ArrayList<>();
        for (EventClient.SentEvent event : EventClient.sentEvents()) {
            if (name.equals(event.getName())) {
                payloads.add(event.getPayload());
            }
        }
        return payloads;
    }

    private static JsonNode json(String text) {
        try {
            return new ObjectMapper().readTree(text);
        } catch (IOException e) {
            // A payload that is not JSON fails the test, since the caller need not handle a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
