/*
 * Sends directives to the agent service through the host Device and checks two outcomes: the calls
 * the player's media session printed to standard output, and the PlayerError events sent through
 * EventClient. setUp replaces System.out with an in-memory stream before the device is created, so
 * all player output is captured, and tearDown restores it after the device is destroyed. Every
 * test starts with com.example.player installed and authorized as player id P. seen() filters the
 * captured lines for one package, and errors() pulls each error name from the sent events in the
 * order they were sent.
 */
package com.amazon.alexa.externalmediaplayeragent.directives;

import static org.junit.Assert.assertEquals;

import amazon.speech.simclient.event.EventClient;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;

import com.fasterxml.jackson.databind.ObjectMapper;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Directives from the voice service, driven through the service by the host, ending on the stand-in
 * player's media session (what it prints) or as PlayerError events.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectivesTest {
    private static final String PLAYER = "com.example.player";
    private static final String LIMITED = "com.example.limited";
    private static final String PLAY = "ExternalMediaPlayer.Play";
    /**
     * The Login fields are in payload order. The player prints the same values in alphabetical key
     * order, as LOGGED_IN shows.
     */
    private static final String LOGIN = "'accessToken': 'a', 'username': 'u', 'tokenRefreshIntervalInMilliseconds': 1000, "
            + "'forceLogin': true";
    private static final String LOGGED_IN = "onCustomAction com.amazon.alexa.externalmediaplayer.LOGIN accessToken=a "
            + "forceLogin=true tokenRefreshIntervalInMilliseconds=1000 username=u";

    /**
     * Receives everything printed while a test runs; seen() reads it back afterwards.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private Device device;
    /**
     * Counter behind the message ids that send() gives out: m-1, m-2 and so on.
     */
    private int messages;

    @Before
    public void setUp() {
        EventClient.clear();
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        device = new Device();
        device.create();
        install(PLAYER, "P");
    }

    @After
    public void tearDown() {
        device.destroy();
        System.setOut(stdout);
    }

    @Test
    public void playbackControllerDirectivesReachTheSession() {
        // Play is sent twice; the second carries aliasName 'mix' and reaches the session as
        // onPlayFromMediaId mix instead of onPlay. StartOver reaches the session as onSeekTo 0.
        for (String name : List.of("Play", "Next", "Previous", "FastForward", "Rewind", "StartOver", "Pause", "Stop")) {
            send("Alexa.PlaybackController." + name, "'playerId': 'P'");
            if (name.equals("Play")) {
                send("Alexa.PlaybackController.Play", "'playerId': 'P', 'aliasName': 'mix'");
            }
        }
        assertEquals(List.of("onPlay", "onPlayFromMediaId mix", "onSkipToNext", "onSkipToPrevious", "onFastForward",
                "onRewind", "onSeekTo 0", "onPause", "onStop"), seen(PLAYER));
    }

    @Test
    public void playlistFavoritesAndSeekDirectivesReachTheSession() {
        for (String name : List.of("PlaylistController.EnableShuffle", "PlaylistController.DisableShuffle",
                "PlaylistController.EnableRepeat", "PlaylistController.EnableRepeatOne", "PlaylistController.DisableRepeat",
                "FavoritesController.Favorite", "FavoritesController.Unfavorite")) {
            send("Alexa." + name, "'playerId': 'P'");
        }
        // AdjustSeekPosition here starts from the position just set, so 60000 - 15000 gives
        // onSeekTo 45000.
        send("Alexa.SeekController.SetSeekPosition", "'playerId': 'P', 'positionMilliseconds': 60000");
        send("Alexa.SeekController.AdjustSeekPosition", "'playerId': 'P', 'deltaPositionMilliseconds': -15000");

        // Shuffle and repeat arrive as PlaybackStateCompat modes: shuffle ALL is 1 and NONE is 0;
        // repeat ALL is 2, ONE is 1 and NONE is 0. Favorite and Unfavorite arrive as ratings up
        // and down.
        assertEquals(List.of("onSetShuffleMode 1", "onSetShuffleMode 0", "onSetRepeatMode 2", "onSetRepeatMode 1",
                "onSetRepeatMode 0", "onSetRating up", "onSetRating down", "onSeekTo 60000", "onSeekTo 45000"), seen(PLAYER));
    }

    @Test
    public void externalMediaPlayerDirectivesPlayPrepareLaunchAndLogIn() {
        // The token, index and offset become the URI
        // alexa:/list?index=2&offsetInMilliseconds=3000, which is played because preload is false.
        send(PLAY, "'playerId': 'P', 'playbackContextToken': 'list', 'index': 2, 'offsetInMilliseconds': 3000, 'preload': false");
        // The prepare variant with preload true prepares alexa:/album. The plain Play that follows
        // with the same id m-p then launches the player's activity instead of playing.
        play("m-p", "'playerId': 'P', 'playbackContextToken': 'album', 'preload': true", true);
        play("m-p", "'playerId': 'P', 'playbackContextToken': 'album', 'preload': true", false);
        // navigation FOREGROUND is carried into the URI as a query parameter.
        send(PLAY, "'playerId': 'P', 'playbackContextToken': 'jazz', 'navigation': 'FOREGROUND', 'preload': false");
        send("ExternalMediaPlayer.Login", "'playerId': 'P', " + LOGIN);
        // Logout leaves no line in the session output.
        send("ExternalMediaPlayer.Logout", "'playerId': 'P'");

        assertEquals(List.of("onPlayFromUri alexa:/list?index=2&offsetInMilliseconds=3000", "onPrepareFromUri alexa:/album",
                "activity started: Intent { act=android.intent.action.MAIN cmp=com.example.player/.NowPlayingActivity }",
                "onPlayFromUri alexa:/jazz?navigation=FOREGROUND",
                LOGGED_IN), seen(PLAYER));
    }

    @Test
    public void failuresAreReportedAsPlayerErrorsAndAMalformedDirectiveIsDropped() throws IOException {
        install(LIMITED, "L");
        device.player(LIMITED, player -> player.advertise(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE));
        // An unknown player id yields PLAYER_UNKNOWN. Next on L, which advertises only play and
        // pause, yields OPERATION_UNSUPPORTED. The empty payload ends in neither an error nor a
        // session call. Once P's package is removed, Play on P yields PLAYER_NOT_FOUND.
        send("Alexa.PlaybackController.Pause", "'playerId': 'unknown'");
        send("Alexa.PlaybackController.Next", "'playerId': 'L'");
        send("Alexa.PlaybackController.Play", "");
        send("Alexa.PlaybackController.Pause", "'playerId': 'P'");
        device.remove(PLAYER);
        send("Alexa.PlaybackController.Play", "'playerId': 'P'");

        assertEquals(List.of("PLAYER_UNKNOWN", "OPERATION_UNSUPPORTED", "PLAYER_NOT_FOUND"), errors());
        assertEquals(List.of("onPause"), seen(PLAYER));
    }

    @Test
    public void spotifyGetsTheDefaultAliasAndItsPlayUriCarriesRequestorAndAlias() {
        install(LIMITED, "Spotify:ESDK");
        // Without an aliasName, Play for this player id reaches the session as onPlayFromMediaId
        // with the fixed media id in the assertion.
        send("Alexa.PlaybackController.Play", "'playerId': 'Spotify:ESDK'");
        final String play = "'playbackContextToken': 't', 'preload': false, 'aliasName': 'a', "
                + "'playRequestor': {'type': 'ALERT', 'id': 'r'}";
        send(PLAY, "'playerId': 'Spotify:ESDK', " + play);
        // The same payload sent to P yields only alexa:/t, so the requestor and the alias are
        // added to the URI only for the other player id.
        send(PLAY, "'playerId': 'P', " + play);

        assertEquals(List.of("onPlayFromMediaId 82533184eb4e17bc62e58f75d2c00dc3",
                "onPlayFromUri alexa:/t?playRequestor.type=ALERT&playRequestor.id=r&aliasName=a"), seen(LIMITED));
        assertEquals(List.of("onPlayFromUri alexa:/t"), seen(PLAYER));
    }

    @Test
    public void externalMediaPlayerPlayFollowsItsPreloadAndSkipsOnlyThePreparedId() throws IOException {
        // With preload false, the prepare variant plays alexa:/a, and the plain Play with the same
        // id m-a then adds nothing. With preload true, the prepare variant prepares alexa:/b
        // instead.
        play("m-a", "'playerId': 'P', 'playbackContextToken': 'a', 'preload': false", true);
        play("m-a", "'playerId': 'P', 'playbackContextToken': 'a', 'preload': false", false);
        play("m-b", "'playerId': 'P', 'playbackContextToken': 'b', 'preload': true", true);
        send(PLAY, "'playerId': 'P', 'playbackContextToken': 'c', 'preload': true");
        // A Play with no preload field reaches no session call. Across the five sends the test
        // expects three session calls and one OPERATION_UNSUPPORTED error.
        send(PLAY, "'playerId': 'P', 'playbackContextToken': 'd'");

        assertEquals(List.of("onPlayFromUri alexa:/a", "onPrepareFromUri alexa:/b", "onPrepareFromUri alexa:/c"), seen(PLAYER));
        assertEquals(List.of("OPERATION_UNSUPPORTED"), errors());
    }

    @Test
    public void onlyControlsWhoseActionThePlayerAdvertisesRun() throws IOException {
        install(LIMITED, "L");
        // L advertises only ACTION_PLAY, so of the five controls only Play runs. The aliased Play,
        // which would arrive as a media-id play, is refused as well, giving five
        // OPERATION_UNSUPPORTED errors in all.
        device.player(LIMITED, player -> player.advertise(PlaybackStateCompat.ACTION_PLAY));
        for (String name : List.of("PlaybackController.Play", "PlaybackController.Pause", "FavoritesController.Favorite",
                "SeekController.SetSeekPosition", "PlaylistController.EnableShuffle")) {
            send("Alexa." + name, "'playerId': 'L'");
        }
        send("Alexa.PlaybackController.Play", "'playerId': 'L', 'aliasName': 'mix'");
        // Login and ExternalMediaPlayer.Play are not gated by the advertised actions, and both
        // reach the session.
        send("ExternalMediaPlayer.Login", "'playerId': 'L', " + LOGIN);
        send(PLAY, "'playerId': 'L', 'playbackContextToken': 't', 'preload': false");

        assertEquals(List.of("onPlay", LOGGED_IN, "onPlayFromUri alexa:/t"), seen(LIMITED));
        assertEquals(List.of("OPERATION_UNSUPPORTED", "OPERATION_UNSUPPORTED", "OPERATION_UNSUPPORTED",
                "OPERATION_UNSUPPORTED", "OPERATION_UNSUPPORTED"), errors());
    }

    @Test
    public void adjustSeekPositionMovesFromWhereThePlayingPlayerIsNowButNotBelowZero() {
        send("Alexa.PlaybackController.Play", "'playerId': 'P'");
        // The playing player's position follows the device clock. After 1000 ms it stands at 1000,
        // so a delta of +5000 seeks to 6000.
        device.waitFor(1000);
        send("Alexa.SeekController.AdjustSeekPosition", "'playerId': 'P', 'deltaPositionMilliseconds': 5000");
        // A delta of -60000 from 6000 would be negative, so the seek is held at 0.
        send("Alexa.SeekController.AdjustSeekPosition", "'playerId': 'P', 'deltaPositionMilliseconds': -60000");

        assertEquals(List.of("onPlay", "onSeekTo 6000", "onSeekTo 0"), seen(PLAYER));
    }

    /** Installs the stand-in player as {@code packageName} and authorizes it as {@code playerId}. */
    private void install(String packageName, String playerId) {
        device.install(packageName, null, "1.0", null);
        device.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        send("ExternalMediaPlayer.AuthorizeDiscoveredPlayers", "'players': [{'localPlayerId': '" + packageName
                + "', 'authorized': true, 'metadata': {'playerId': '" + playerId + "', 'skillToken': 't'}}]");
    }

    /** Sends the directive "Namespace.Name" with the payload's fields (quoted with '). */
    private void send(String directive, String fields) {
        // lastIndexOf splits at the last dot, so "Alexa.PlaybackController.Play" gives namespace
        // "Alexa.PlaybackController" and name "Play". A directive without a dot makes substring
        // throw.
        final int dot = directive.lastIndexOf('.');
        // The pre-increment makes the first id m-1. Replacing single quotes with double quotes
        // works only while no field value contains a quote. The final false sends the plain
        // directive, not its prepare variant.
        device.directive(directive.substring(0, dot), directive.substring(dot + 1), "m-" + ++messages,
                ("{" + fields + "}").replace('\'', '"'), false);
    }

    /** Sends ExternalMediaPlayer.Play, or its prepare variant, as the directive {@code id}. */
    private void play(String id, String fields, boolean prepare) {
        device.directive("ExternalMediaPlayer", "Play", id, ("{" + fields + "}").replace('\'', '"'), prepare);
    }

    /** What the player installed as the package (and the device, for activities) printed; onGetRoot left out. */
    private List<String> seen(String packageName) {
        final List<String> seen = new ArrayList<>();
        // Activity lines are kept whatever the package, so a launched activity shows up in the
        // list for every package.
        for (String line : out.toString().split("\n")) {
            if (line.startsWith("[host] activity started: ")) {
                seen.add(line.substring("[host] ".length()));
            } else if (line.startsWith("[Player " + packageName + "] ") && !line.contains("] onGetRoot ")) {
                seen.add(line.substring(("[Player " + packageName + "] ").length()));
            }
        }
        return seen;
    }

    private static List<String> errors() throws IOException {
        final List<String> errors = new ArrayList<>();
        for (EventClient.SentEvent event : EventClient.sentEvents()) {
            if ("PlayerError".equals(event.getName())) {
                // Error names keep the order in which the events were sent.
                errors.add(new ObjectMapper().readTree(event.getPayload()).get("errorName").asText());
            }
        }
        return errors;
    }
}
