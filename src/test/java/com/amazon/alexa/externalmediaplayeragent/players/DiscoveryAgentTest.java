/*
 * Checks player discovery, authorization, restore and connection by driving the service through
 * the host Device with package broadcasts, directives, connect intents and restarts. Results are
 * read from the sent events and from the agent's database through Device.sql. Discovery ends in
 * ReportDiscoveredPlayers events, authorization in AuthorizationComplete, and a connection in a
 * PlaybackSessionStarted PlayerEvent; reports() and sessionsStarted() reduce these events to
 * comparable strings. Players awaiting authorization sit in unauthorized_players and authorized
 * ones in players. setUp clears the event and focus recorders before creating the device, so each
 * test sees only its own calls.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazon.speech.simclient.event.EventClient;
import amazon.speech.simclient.focus.ExplicitFocusClient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amazon.alexa.externalmediaplayeragent.APIConstants;
import com.example.player.PlayerService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Discovery, authorization, restore and connect, driven through the service by the host. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryAgentTest {
    private static final String PLAYER = "com.example.player";
    private static final String OTHER = "com.example.metadata";
    /**
     * Tests that expect more than one row append ORDER BY 1 to this query, which fixes the row
     * order by player_id.
     */
    private static final String PLAYERS = "SELECT player_id, local_player_id, player_cookie FROM players";

    private Device device;

    @Before
    public void setUp() {
        EventClient.clear();
        ExplicitFocusClient.clear();
        device = new Device();
        device.create();
    }

    @After
    public void tearDown() {
        device.destroy();
    }

    @Test
    public void packageAddedReportsThePlayersDeclaredEitherWay() {
        // Packages are installed either with a version string or with a metadata resource name.
        // The malformed metadata, and the metadata_v9 package that lacks the named service, are
        // left out of the report.
        device.install(PLAYER, null, "1.0", null);
        device.install(OTHER, null, null, "metadata_v1");
        device.install("com.example.malformed", null, null, "metadata_malformed");
        device.install("com.example.future", null, null, "metadata_v9");
        device.install("com.example.other", APIConstants.SpotifyMediaBrowserService.SERVICE_NAME, null, "metadata_v9");
        // One package-added broadcast for PLAYER yields a single report holding all three valid
        // players, each with one certificate.
        added(PLAYER);

        assertEquals(List.of("[com.example.metadata 1.0 SIGNING_CERTIFICATE 1, com.example.other 9.0 SIGNING_CERTIFICATE 1,"
                + " com.example.player 1.0 SIGNING_CERTIFICATE 1]"), reports());
        // The metadata-declared player keeps the cookie from its metadata while it waits for
        // authorization.
        assertEquals(List.of("local_player_id=com.example.metadata, player_cookie=cookie-1"),
                device.sql("SELECT local_player_id, player_cookie FROM unauthorized_players WHERE local_player_id = '" + OTHER + "'"));
    }

    @Test
    public void authorizeDiscoveredPlayersAuthorizesOneAndDeauthorizesAnother() {
        discoverBoth();
        // PLAYER is authorized as P with its skill token and OTHER is refused. As a result, OTHER
        // is listed under deauthorized by its local id, PLAYER moves into players, and
        // unauthorized_players ends empty.
        authorize("{\"localPlayerId\": \"" + PLAYER + "\", \"authorized\": true, \"metadata\": "
                + "{\"playerId\": \"P\", \"skillToken\": \"t\"}}, {\"localPlayerId\": \"" + OTHER + "\", \"authorized\": false}");

        assertEquals(List.of("{\"authorized\":[{\"playerId\":\"P\",\"skillToken\":\"t\"}],"
                + "\"deauthorized\":[{\"localPlayerId\":\"com.example.metadata\"}]}"), payloads("AuthorizationComplete"));
        assertEquals(List.of("player_id=P, local_player_id=com.example.player, player_cookie=null"), device.sql(PLAYERS));
        assertEquals(List.of(), device.sql("SELECT * FROM unauthorized_players"));
    }

    @Test
    public void restartRestoresAuthorizedPlayersAndReconnectsTheActiveOne() {
        discoverBoth();
        authorizeBoth();
        connect(PLAYER);
        // Cleared so that only the events sent during the restart are counted.
        EventClient.clear();

        device.restart();

        // The restart sends no discovery report and reconnects only P, the player connected before
        // it, while both authorized rows remain.
        assertEquals(List.of(), reports());
        assertEquals(List.of("P"), sessionsStarted());
        assertEquals(2, device.sql(PLAYERS).size());
    }

    @Test
    public void packageRemovedDeauthorizesAndClearsFocusWithTheLastPlayer() {
        discoverBoth();
        authorizeBoth();

        // Removing PLAYER keeps O's row and makes no focus call. Removing the last authorized
        // player clears focus, which appears as CLEAR in the first recorded call.
        removed(PLAYER);
        assertEquals(List.of("player_id=O, local_player_id=com.example.metadata, player_cookie=cookie-1"), device.sql(PLAYERS));
        assertTrue(ExplicitFocusClient.calls().isEmpty());

        removed(OTHER);
        assertEquals(List.of(), device.sql(PLAYERS));
        assertEquals(ExplicitFocusClient.CLEAR, ExplicitFocusClient.calls().get(0).getOperation());
    }

    @Test
    public void connectIntentConnectsAnAuthorizedPlayerOnly() {
        discoverBoth();
        authorizeBoth();

        // A connect intent for a package with no authorized player starts no session. For PLAYER
        // it starts one and marks its row active=1.
        connect("com.example.unknown");
        assertEquals(List.of(), sessionsStarted());
        connect(PLAYER);
        assertEquals(List.of("P"), sessionsStarted());
        assertEquals("active=1", device.sql("SELECT active FROM players WHERE player_id = 'P'").get(0));
    }

    @Test
    public void connectivityRunsDiscoveryWhenConnected() {
        device.install(PLAYER, null, "1.0", null);
        // A connectivity broadcast with the flag false starts no discovery; with the flag true it
        // reports the installed player.
        connectivity(false);
        assertEquals(List.of(), reports());
        connectivity(true);
        assertEquals(List.of("[com.example.player 1.0 SIGNING_CERTIFICATE 1]"), reports());
    }

    @Test
    public void hardcodedAndDebugTestPlayersAreAuthorizedAtOnce() {
        // A debuggable build and the emp_agent_debug preferences name an extra test player. The
        // restart happens after the preferences are committed.
        ShadowBuild.setDebuggable(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("emp_agent_debug", Context.MODE_PRIVATE).edit()
                .putString("test_player_package_name", PLAYER).putString("test_player_component_name", ".PlayerService")
                .putString("test_player_id", "Test").putString("test_player_skill_token", "t").commit();
        device.restart();
        // Neither com.amazon.bluejay nor the debug test player is reported. Both land directly in
        // players, with the ids the assertion lists.
        device.install("com.amazon.bluejay", null, "1.0", null);
        device.install(PLAYER, null, "1.0", null);
        added(PLAYER);

        assertEquals(List.of(), reports());
        assertEquals(List.of("player_id=Frank, local_player_id=com.amazon.bluejay, player_cookie=null",
                "player_id=Test, local_player_id=com.example.player, player_cookie=null"), device.sql(PLAYERS + " ORDER BY 1"));
    }

    @Test
    public void enrollmentStatusQueryGivesTheProvidersCursor() {
        // The enrollment_status path returns two rows that start with package names; any other
        // path under the same authority returns no rows.
        final List<String> rows = device.query(
                Uri.parse("content://com.amazon.alexa.externalmediaplayeragent.players/enrollment_status"));

        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("package=com."));
        assertEquals(List.of(), device.query(Uri.parse("content://com.amazon.alexa.externalmediaplayeragent.players/other")));
    }

    @Test
    public void aReportedPlayerIsReportedAgainOnlyAfterTheInterval() {
        device.install(PLAYER, null, "1.0", null);
        added(PLAYER);
        // A second package-added broadcast right after the first is not reported again. After 1000
        // ms of device time, the next broadcast is reported.
        added(PLAYER);
        assertEquals(1, reports().size());

        device.waitFor(1000);
        added(PLAYER);
        assertEquals(2, reports().size());
    }

    @Test
    public void aChangedCookieIsTakenByTheNamedAuthorizedPlayerAndByUnauthorizedOnes() {
        for (String packageName : List.of(PLAYER, OTHER, "com.example.new")) {
            device.install(packageName, null, null, "metadata_v1");
        }
        added(PLAYER);
        // After the first discovery, PLAYER and OTHER are authorized and com.example.new stays
        // unauthorized. All three are then reinstalled with metadata carrying cookie-2.
        authorizeBoth();
        for (String packageName : List.of(PLAYER, OTHER, "com.example.new")) {
            device.install(packageName, null, null, "metadata_v1_cookie2");
        }
        // The broadcast names only PLAYER, so P takes cookie-2, O keeps cookie-1, and the
        // unauthorized com.example.new takes cookie-2 as well.
        added(PLAYER);

        assertEquals(List.of("player_id=O, local_player_id=com.example.metadata, player_cookie=cookie-1",
                "player_id=P, local_player_id=com.example.player, player_cookie=cookie-2"), device.sql(PLAYERS + " ORDER BY 1"));
        assertEquals(List.of("player_cookie=cookie-2"), device.sql("SELECT player_cookie FROM unauthorized_players"));
    }

    @Test
    public void aChangedComponentDeauthorizesAndReportsThePlayerAgain() {
        discoverBoth();
        authorizeBoth();
        EventClient.clear();
        // After PLAYER is reinstalled with another service component, the next discovery moves it
        // from players to unauthorized_players with the new component and reports it again,
        // leaving only O authorized.
        device.install(PLAYER, "com.example.player.NewService", "1.0", null);
        added(PLAYER);

        assertEquals(List.of("[com.example.player 1.0 SIGNING_CERTIFICATE 1]"), reports());
        assertEquals(List.of("component_name=com.example.player/com.example.player.NewService"),
                device.sql("SELECT component_name FROM unauthorized_players"));
        assertEquals(1, device.sql(PLAYERS).size());
    }

    @Test
    public void aChangeStillQueuedWhenTheStorageClosesIsDropped() {
        // The storage is built directly on the main looper, with null and empty dependencies, and
        // is closed before a package change is queued.
        final PlayerStorage storage = new PlayerStorage(RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper()), null, null, null, Set.of());
        storage.close();
        storage.onPackageChanged(PLAYER);

        // Running the queued change after close must not throw; the test asserts nothing beyond
        // that.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Discovers both players through one broadcast: PLAYER declared by version, and OTHER by
     * metadata carrying cookie-1.
     */
    private void discoverBoth() {
        device.install(PLAYER, null, "1.0", null);
        device.install(OTHER, null, null, "metadata_v1");
        added(PLAYER);
    }

    /** PLAYER authorized as P, OTHER as O. */
    private void authorizeBoth() {
        authorize("{\"localPlayerId\": \"" + PLAYER + "\", \"authorized\": true, \"metadata\": {\"playerId\": \"P\", "
                + "\"skillToken\": \"t\"}}, {\"localPlayerId\": \"" + OTHER + "\", \"authorized\": true, \"metadata\": "
                + "{\"playerId\": \"O\", \"skillToken\": \"t\"}}");
    }

    private void authorize(String players) {
        // Every authorization goes out as the plain directive with message id m-1.
        device.directive("ExternalMediaPlayer", "AuthorizeDiscoveredPlayers", "m-1", "{\"players\": [" + players + "]}", false);
    }

    private void added(String packageName) {
        device.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    private void removed(String packageName) {
        // The package is uninstalled before the removal broadcast is sent.
        device.remove(packageName);
        device.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
    }

    private void connect(String packageName) {
        // The intent names the given package together with the PlayerService class, whatever the
        // package is.
        device.broadcast(new Intent(APIConstants.Intent.ACTION_CONNECT).putExtra(APIConstants.Intent.EXTRA_COMPONENT_NAME,
                new ComponentName(packageName, PlayerService.class.getName())));
    }

    private void connectivity(boolean connected) {
        device.broadcast(new Intent("com.amazon.speech.CONNECTIVITY_ACTION")
                .putExtra("com.amazon.speech.EXTRA_CONNECTIVITY", connected));
    }

    private static List<String> payloads(String name) {
        final List<String> payloads = new ArrayList<>();
        for (EventClient.SentEvent event : EventClient.sentEvents()) {
            if (name.equals(event.getName())) {
                payloads.add(event.getPayload());
            }
        }
        return payloads;
    }

    /** Each report as its players: "localPlayerId spiVersion validationMethod certificates". */
    private static List<String> reports() {
        final List<String> reports = new ArrayList<>();
        for (String payload : payloads("ReportDiscoveredPlayers")) {
            final List<String> players = new ArrayList<>();
            for (JsonNode player : json(payload).get("players")) {
                // validationData's size gives the number of certificates. sort(null) uses natural
                // order, so the order of players within a payload does not affect the result.
                players.add(player.get("localPlayerId").asText() + " " + player.get("spiVersion").asText() + " "
                        + player.get("validationMethod").asText() + " " + player.get("validationData").size());
            }
            players.sort(null);
            reports.add(players.toString());
        }
        return reports;
    }

    private static JsonNode json(String text) {
        try {
            return new ObjectMapper().readTree(text);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The players whose media session the agent connected to. */
    public static List<String> sessionsStarted() {
        final List<String> players = new ArrayList<>();
        for (String payload : payloads("PlayerEvent")) {
            if (payload.contains("\"PlaybackSessionStarted\"")) {
                // The greedy pattern keeps the playerId value from the whole payload, which is the
                // last one if there are several. The migration test shares this method.
                players.add(payload.replaceAll(".*\"playerId\":\"([^\"]*)\".*", "$1"));
            }
        }
        return players;
    }
}
