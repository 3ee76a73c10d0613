package com.amazon.alexa.externalmediaplayeragent.players.persistence.migrations;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;
import android.support.annotation.NonNull;

import javax.inject.Inject;

/**
 * Rebuilds the players and unauthorized_players tables with local_player_id as the
 * primary key, referencing the packages table. The tables are renamed, recreated,
 * repopulated from the old data and the old tables dropped.
 *
 * Existing unauthorized players get a successfully reported timestamp of -1.
 */
public class PlayerDatabaseMigration3To4 extends Migration {

    @Inject
    public PlayerDatabaseMigration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Set before the renames open temporary storage: Room's tracker sets it again inside a transaction.
        database.execSQL("PRAGMA temp_store = MEMORY");
        // Renamed first so the old rows stay readable while a new table takes the name. SQLite's
        // ALTER TABLE cannot add a primary key or a foreign key to an existing table.
        database.execSQL("ALTER TABLE players RENAME TO players_3");
        // This schema must match what Room derives from PlayerEntity, or Room's schema check after
        // migration fails.
        database.execSQL("CREATE TABLE `players` (`player_id` TEXT NOT NULL, `local_player_id` TEXT NOT NULL, `skill_token` TEXT NOT NULL, `spi_version` TEXT NOT NULL, `component_name` TEXT NOT NULL, `player_cookie` TEXT, `active` INTEGER NOT NULL, PRIMARY KEY(`local_player_id`), FOREIGN KEY(`local_player_id`) REFERENCES `packages`(`name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SELECT * relies on players_3 having exactly these seven columns in this order. A
        // duplicate local_player_id makes the insert fail.
        database.execSQL("INSERT INTO players SELECT * FROM players_3");
        database.execSQL("drop table players_3");
        database.execSQL("ALTER TABLE unauthorized_players RENAME TO unauthorized_players_3");
        database.execSQL("CREATE TABLE `unauthorized_players` (`local_player_id` TEXT NOT NULL, `component_name` TEXT NOT NULL, `spi_version` TEXT NOT NULL, `player_cookie` TEXT, `successfully_reported_timestamp_ms` INTEGER NOT NULL, PRIMARY KEY(`local_player_id`), FOREIGN KEY(`local_player_id`) REFERENCES `packages`(`name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Columns are listed because the old table has no timestamp column; every copied row gets
        // -1 through the bound parameter.
        database.execSQL(
                "INSERT INTO unauthorized_players (local_player_id, component_name, spi_version, player_cookie, successfully_reported_timestamp_ms) SELECT local_player_id, component_name, spi_version, player_cookie, ? FROM unauthorized_players_3"
                , new Object[]{-1L});
        database.execSQL("drop table unauthorized_players_3");
    }
}
