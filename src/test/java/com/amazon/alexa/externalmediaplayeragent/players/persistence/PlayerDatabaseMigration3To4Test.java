/*
 * Builds a version-3 player database by hand at the path the agent opens, with packages, players
 * and unauthorized_players tables and one row in each player table. It then starts the service and
 * checks the migrated result. The authorized player P must be restored, reconnected and still
 * active, and the unauthorized player must be kept.
 */
package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import static org.junit.Assert.assertEquals;

import amazon.speech.simclient.event.EventClient;

import android.database.sqlite.SQLiteDatabase;

import com.amazon.alexa.externalmediaplayeragent.players.DiscoveryAgentTest;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The first start on a version-3 database migrates it and restores its players. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDatabaseMigration3To4Test {

    @Test
    public void theFirstStartOnAVersion3DatabaseRestoresAndReconnectsItsAuthorizedPlayer() {
        final File file = RuntimeEnvironment.getApplication().getDatabasePath("playerstorage.db");
        file.getParentFile().mkdirs();
        // try-with-resources closes the database before the device opens the same file.
        try (SQLiteDatabase version3 = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            version3.execSQL("CREATE TABLE packages (name TEXT NOT NULL, PRIMARY KEY(name))");
            version3.execSQL("CREATE TABLE players (player_id TEXT NOT NULL, local_player_id TEXT NOT NULL,"
                    + " skill_token TEXT NOT NULL, spi_version TEXT NOT NULL, component_name TEXT NOT NULL,"
                    + " player_cookie TEXT, active INTEGER NOT NULL, PRIMARY KEY(player_id))");
            version3.execSQL("CREATE TABLE unauthorized_players (local_player_id TEXT NOT NULL, component_name TEXT NOT NULL,"
                    + " spi_version TEXT NOT NULL, player_cookie TEXT, PRIMARY KEY(local_player_id))");
            version3.execSQL("INSERT INTO packages VALUES ('com.example.player'), ('com.example.other')");
            version3.execSQL("INSERT INTO players VALUES ('P', 'com.example.player', 't', '1.0',"
                    + " 'com.example.player/com.example.player.PlayerService', null, 1)");
            version3.execSQL("INSERT INTO unauthorized_players VALUES ('com.example.other',"
                    + " 'com.example.other/com.example.player.PlayerService', '1.0', null)");
            // This user version marks the file as version 3 for the agent's open.
            version3.setVersion(3);
        }
        // Cleared before the start, so sessionsStarted() counts only the reconnect made by this
        // start.
        EventClient.clear();
        final Device device = new Device();
        // Both packages are installed before create, so they are present on the device when the
        // agent restores its players.
        device.install("com.example.player", null, "1.0", null);
        device.install("com.example.other", null, "1.0", null);

        device.create();

        assertEquals(List.of("P"), DiscoveryAgentTest.sessionsStarted());
        assertEquals(List.of("player_id=P, active=1"), device.sql("SELECT player_id, active FROM players"));
        assertEquals(List.of("local_player_id=com.example.other"), device.sql("SELECT local_player_id FROM unauthorized_players"));
        device.destroy();
    }
}
