package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.room.migration.Migration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.alexa.externalmediaplayeragent.daggermodules.RoomModule;
import com.amazon.alexa.externalmediaplayeragent.players.persistence.migrations.PlayerDatabaseMigration3To4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The agent's migrations upgrade a version-3 file the way Room's open helper runs them. (Opening
 * through Room 1.0.0 itself stops on this SQLite right after a migration: its invalidation tracker
 * sets PRAGMA temp_store inside a transaction on the connection that just renamed tables.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDatabaseMigration3To4Test {

    @Test
    public void aVersion3DatabaseMigratesToVersion4WithItsPlayers() throws java.io.IOException {
        final Application application = RuntimeEnvironment.getApplication();
        final File file = application.getDatabasePath("playerstorage.db");
        file.getParentFile().mkdirs();
        try (SQLiteDatabase version3 = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            version3.execSQL("CREATE TABLE packages (name TEXT NOT NULL, PRIMARY KEY(name))");
            version3.execSQL("CREATE TABLE players (player_id TEXT NOT NULL, local_player_id TEXT NOT NULL,"
                    + " skill_token TEXT NOT NULL, spi_version TEXT NOT NULL, component_name TEXT NOT NULL,"
                    + " player_cookie TEXT, active INTEGER NOT NULL, PRIMARY KEY(player_id))");
            version3.execSQL("CREATE TABLE unauthorized_players (local_player_id TEXT NOT NULL, component_name TEXT NOT NULL,"
                    + " spi_version TEXT NOT NULL, player_cookie TEXT, PRIMARY KEY(local_player_id))");
            version3.execSQL("INSERT INTO packages VALUES ('p.a'), ('p.u')");
            version3.execSQL("INSERT INTO players VALUES ('A', 'p.a', 't', '1.0', 'p.a/.S', 'c', 1)");
            version3.execSQL("INSERT INTO unauthorized_players VALUES ('p.u', 'p.u/.S', '1.0', 'c')");
            version3.setVersion(3);
        }

        final SupportSQLiteDatabase database = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(application).name("playerstorage.db")
                        .callback(new SupportSQLiteOpenHelper.Callback(4) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                                for (Migration migration : new RoomModule().provideMigrations(
                                        new PlayerDatabaseMigration3To4())) {
                                    migration.migrate(db);
                                }
                            }
                        }).build()).getWritableDatabase();
        new EnforceForeignKeyConstraints().onOpen(database);

        assertEquals("A p.a p.a/.S c 1", row(database, "SELECT player_id, local_player_id, component_name,"
                + " player_cookie, active FROM players"));
        assertEquals("p.u -1", row(database, "SELECT local_player_id, successfully_reported_timestamp_ms"
                + " FROM unauthorized_players"));
        // local_player_id now references packages: removing the package removes its player.
        database.execSQL("DELETE FROM packages WHERE name = 'p.a'");
        assertEquals("0", row(database, "SELECT count(*) FROM players"));
        database.close();
    }

    private static String row(SupportSQLiteDatabase database, String query) {
        try (Cursor cursor = database.query(query)) {
            cursor.moveToFirst();
            final StringBuilder row = new StringBuilder(cursor.getString(0));
            for (int i = 1; i < cursor.getColumnCount(); i++) {
                row.append(' ').append(cursor.getString(i));
            }
            return row.toString();
        }
    }
}
