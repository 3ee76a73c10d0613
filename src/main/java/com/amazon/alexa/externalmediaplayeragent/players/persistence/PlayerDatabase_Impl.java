/*
 * Builds the SQLite open helper for PlayerDatabase, handing RoomOpenHelper a delegate that
 * creates, drops, opens and checks the three entity tables, and also supplies the invalidation
 * tracker and a lazily made DAO. On first creation, createAllTables sets up packages as the parent
 * table and players and unauthorized_players as children keyed on local_player_id with ON DELETE
 * CASCADE. Each open turns foreign keys on before any caller callbacks run, which is what lets
 * package deletes cascade. After a migration, validateMigration compares the on-disk schema with
 * the expected one and throws on any difference.
 */
package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class PlayerDatabase_Impl extends PlayerDatabase {
  /**
   * Volatile so that a DAO published by one thread in dao() is seen fully built by other threads
   * that skip the lock.
   */
  private volatile PlayerDao _playerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 given to the delegate must match the version in the @Database annotation on
    // PlayerDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `packages` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // local_player_id is both the primary key and the foreign key, so each package name has at
        // most one players row; the same holds for unauthorized_players below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `players` (`player_id` TEXT NOT NULL, `local_player_id` TEXT NOT NULL, `skill_token` TEXT NOT NULL, `spi_version` TEXT NOT NULL, `component_name` TEXT NOT NULL, `player_cookie` TEXT, `active` INTEGER NOT NULL, PRIMARY KEY(`local_player_id`), FOREIGN KEY(`local_player_id`) REFERENCES `packages`(`name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unauthorized_players` (`local_player_id` TEXT NOT NULL, `component_name` TEXT NOT NULL, `spi_version` TEXT NOT NULL, `player_cookie` TEXT, `successfully_reported_timestamp_ms` INTEGER NOT NULL, PRIMARY KEY(`local_player_id`), FOREIGN KEY(`local_player_id`) REFERENCES `packages`(`name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity string that is passed to RoomOpenHelper at the end of this
        // delegate, so later opens can check that the stored schema matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e36980b4b4f3a79777cc04ceabaf449e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `packages`");
        _db.execSQL("DROP TABLE IF EXISTS `players`");
        _db.execSQL("DROP TABLE IF EXISTS `unauthorized_players`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Caller-registered callbacks get onCreate after the tables exist; a null list means none
        // were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set first so the database object holds this connection before the tracker and callbacks
        // use it.
        mDatabase = _db;
        // SQLite keeps foreign keys off per connection unless told otherwise, so without this the
        // CASCADE clauses would not fire and deleting a package would leave its player rows
        // behind.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so observers of the three tables are told of
        // writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table is checked in turn: build the expected TableInfo, read the actual one from
        // disk, compare them, and throw with both in the message on any mismatch.
        final HashMap<String, TableInfo.Column> _columnsPackages = new HashMap<String, TableInfo.Column>(1);
        // The Column arguments are name, type, NOT NULL flag and primary key position, with 0
        // meaning not part of the key; here name is TEXT, required and key column 1.
        _columnsPackages.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackages = new TableInfo("packages", _columnsPackages, _foreignKeysPackages, _indicesPackages);
        final TableInfo _existingPackages = TableInfo.read(_db, "packages");
        if (! _infoPackages.equals(_existingPackages)) {
          throw new IllegalStateException("Migration didn't properly handle packages(com.amazon.alexa.externalmediaplayeragent.players.persistence.PackageEntity).\n"
                  + " Expected:\n" + _infoPackages + "\n"
                  + " Found:\n" + _existingPackages);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayers = new HashMap<String, TableInfo.Column>(7);
        _columnsPlayers.put("player_id", new TableInfo.Column("player_id", "TEXT", true, 0));
        _columnsPlayers.put("local_player_id", new TableInfo.Column("local_player_id", "TEXT", true, 1));
        _columnsPlayers.put("skill_token", new TableInfo.Column("skill_token", "TEXT", true, 0));
        _columnsPlayers.put("spi_version", new TableInfo.Column("spi_version", "TEXT", true, 0));
        _columnsPlayers.put("component_name", new TableInfo.Column("component_name", "TEXT", true, 0));
        // player_cookie is the only column of this table allowed to be null, matching the plain
        // TEXT in createAllTables.
        _columnsPlayers.put("player_cookie", new TableInfo.Column("player_cookie", "TEXT", false, 0));
        _columnsPlayers.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayers = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the parent table, the on-delete action, the on-update
        // action, the child columns and the parent columns.
        _foreignKeysPlayers.add(new TableInfo.ForeignKey("packages", "CASCADE", "NO ACTION",Arrays.asList("local_player_id"),Arrays.asList("name")));
        final HashSet<TableInfo.Index> _indicesPlayers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayers = new TableInfo("players", _columnsPlayers, _foreignKeysPlayers, _indicesPlayers);
        final TableInfo _existingPlayers = TableInfo.read(_db, "players");
        // Any difference in columns, nullability, keys or foreign keys fails here, so a migration
        // that forgot the CASCADE clause would be caught on open.
        if (! _infoPlayers.equals(_existingPlayers)) {
          throw new IllegalStateException("Migration didn't properly handle players(com.amazon.alexa.externalmediaplayeragent.players.persistence.PlayerEntity).\n"
                  + " Expected:\n" + _infoPlayers + "\n"
                  + " Found:\n" + _existingPlayers);
        }
        // Five columns, with local_player_id as key column 1 and player_cookie as the only
        // nullable column.
        final HashMap<String, TableInfo.Column> _columnsUnauthorizedPlayers = new HashMap<String, TableInfo.Column>(5);
        _columnsUnauthorizedPlayers.put("local_player_id", new TableInfo.Column("local_player_id", "TEXT", true, 1));
        _columnsUnauthorizedPlayers.put("component_name", new TableInfo.Column("component_name", "TEXT", true, 0));
        _columnsUnauthorizedPlayers.put("spi_version", new TableInfo.Column("spi_version", "TEXT", true, 0));
        _columnsUnauthorizedPlayers.put("player_cookie", new TableInfo.Column("player_cookie", "TEXT", false, 0));
        _columnsUnauthorizedPlayers.put("successfully_reported_timestamp_ms", new TableInfo.Column("successfully_reported_timestamp_ms", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnauthorizedPlayers = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUnauthorizedPlayers.add(new TableInfo.ForeignKey("packages", "CASCADE", "NO ACTION",Arrays.asList("local_player_id"),Arrays.asList("name")));
        final HashSet<TableInfo.Index> _indicesUnauthorizedPlayers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnauthorizedPlayers = new TableInfo("unauthorized_players", _columnsUnauthorizedPlayers, _foreignKeysUnauthorizedPlayers, _indicesUnauthorizedPlayers);
        final TableInfo _existingUnauthorizedPlayers = TableInfo.read(_db, "unauthorized_players");
        if (! _infoUnauthorizedPlayers.equals(_existingUnauthorizedPlayers)) {
          throw new IllegalStateException("Migration didn't properly handle unauthorized_players(com.amazon.alexa.externalmediaplayeragent.players.persistence.UnauthorizedPlayerEntity).\n"
                  + " Expected:\n" + _infoUnauthorizedPlayers + "\n"
                  + " Found:\n" + _existingUnauthorizedPlayers);
        }
      }
    }, "e36980b4b4f3a79777cc04ceabaf449e");
    // Combines the context and database name from Room's configuration with the callback above
    // into the helper configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the configuration, so the underlying SQLite implementation is
    // chosen by whoever built the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists every table whose writes should notify observers; a new entity table must be added
    // here as well.
    return new InvalidationTracker(this, "packages","players","unauthorized_players");
  }

  @Override
  public PlayerDao dao() {
    // The fast path skips the lock once the DAO exists; the second null check inside the lock
    // stops two racing threads from each making one.
    if (_playerDao != null) {
      return _playerDao;
    } else {
      synchronized(this) {
        if(_playerDao == null) {
          _playerDao = new PlayerDao_Impl(this);
        }
        return _playerDao;
      }
    }
  }
}
