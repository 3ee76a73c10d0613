/*
 * Implements PlayerDao against a RoomDatabase by pairing fixed SQL strings with statement adapters
 * and cursor loops. The constructor builds one insertion adapter per table and a deletion adapter
 * for packages, and these are reused for every call. The insert, delete and update methods run the
 * adapters inside a beginTransaction, setTransactionSuccessful, endTransaction block on the shared
 * __db, so an exception skips the success mark and the work rolls back. The two read methods run
 * SELECT * queries and map each cursor row to an entity by column name.
 */
package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.UnauthorizedPlayer;

import java.util.ArrayList;
import java.util.List;

public class PlayerDao_Impl extends PlayerDao {
  /**
   * Shared database handle for every transaction and query in this class; the adapters below are
   * built on it too.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPackageEntity;

  private final EntityInsertionAdapter __insertionAdapterOfUnauthorizedPlayerEntity;

  private final EntityInsertionAdapter __insertionAdapterOfPlayerEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPackageEntity;

  public PlayerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackageEntity = new EntityInsertionAdapter<PackageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means writing an existing package name swaps in the new row instead of
        // failing on the primary key.
        return "INSERT OR REPLACE INTO `packages`(`name`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageEntity value) {
        // A null name is bound as SQL NULL; the packages table declares name NOT NULL, so such an
        // insert fails with a constraint error.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__insertionAdapterOfUnauthorizedPlayerEntity = new EntityInsertionAdapter<UnauthorizedPlayerEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions below: local_player_id is 1 and the
        // timestamp is 5.
        return "INSERT OR REPLACE INTO `unauthorized_players`(`local_player_id`,`component_name`,`spi_version`,`player_cookie`,`successfully_reported_timestamp_ms`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnauthorizedPlayerEntity value) {
        if (value.getLocalPlayerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalPlayerId());
        }
        if (value.getComponentName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getComponentName());
        }
        if (value.getSpiVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSpiVersion());
        }
        if (value.getPlayerCookie() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlayerCookie());
        }
        // The timestamp is a primitive long, so it needs no null branch and is always bound.
        stmt.bindLong(5, value.getSuccessfullyReportedTimestampMs());
      }
    };
    this.__insertionAdapterOfPlayerEntity = new EntityInsertionAdapter<PlayerEntity>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders in this column order; positions 1 to 7 in bind must stay in step with
        // this list.
        return "INSERT OR REPLACE INTO `players`(`player_id`,`local_player_id`,`skill_token`,`spi_version`,`component_name`,`player_cookie`,`active`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayerEntity value) {
        if (value.getPlayerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlayerId());
        }
        if (value.getLocalPlayerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalPlayerId());
        }
        if (value.getSkillToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSkillToken());
        }
        if (value.getSpiVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSpiVersion());
        }
        if (value.getComponentName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getComponentName());
        }
        if (value.getPlayerCookie() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPlayerCookie());
        }
        // SQLite has no boolean type, so active is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(7, value.isActive() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfPackageEntity = new EntityDeletionOrUpdateAdapter<PackageEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches rows by primary key only; deleting a name that does not exist affects zero rows
        // and does not throw.
        return "DELETE FROM `packages` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackageEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
  }

  @Override
  void insert(PackageEntity _package, UnauthorizedPlayerEntity player) {
    // The package row is inserted before the player row because the player's foreign key needs the
    // referenced name to exist when foreign keys are on.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackageEntity.insert(_package);
      __insertionAdapterOfUnauthorizedPlayerEntity.insert(player);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insert(PackageEntity _package, PlayerEntity player) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPackageEntity.insert(_package);
      __insertionAdapterOfPlayerEntity.insert(player);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void delete(PackageEntity _package) {
    __db.beginTransaction();
    try {
      // With foreign keys on, this single delete also removes the matching rows in players and
      // unauthorized_players through ON DELETE CASCADE.
      __deletionAdapterOfPackageEntity.handle(_package);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Player player) {
    // This outer transaction makes the delete and insert inside super.update commit together; the
    // nested begin/end pairs they open join this one.
    __db.beginTransaction();
    try {
      super.update(player);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UnauthorizedPlayer player) {
    __db.beginTransaction();
    try {
      super.update(player);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  List<PlayerEntity> playerEntities() {
    final String _sql = "SELECT * FROM players";
    // Acquires a pooled query object with zero bound arguments; it must be released, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfPlayerId = _cursor.getColumnIndexOrThrow("player_id");
      final int _cursorIndexOfLocalPlayerId = _cursor.getColumnIndexOrThrow("local_player_id");
      final int _cursorIndexOfSkillToken = _cursor.getColumnIndexOrThrow("skill_token");
      final int _cursorIndexOfSpiVersion = _cursor.getColumnIndexOrThrow("spi_version");
      final int _cursorIndexOfComponentName = _cursor.getColumnIndexOrThrow("component_name");
      final int _cursorIndexOfPlayerCookie = _cursor.getColumnIndexOrThrow("player_cookie");
      final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<PlayerEntity> _result = new ArrayList<PlayerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayerEntity _item;
        final String _tmpPlayerId;
        _tmpPlayerId = _cursor.getString(_cursorIndexOfPlayerId);
        final String _tmpLocalPlayerId;
        _tmpLocalPlayerId = _cursor.getString(_cursorIndexOfLocalPlayerId);
        final String _tmpSkillToken;
        _tmpSkillToken = _cursor.getString(_cursorIndexOfSkillToken);
        final String _tmpSpiVersion;
        _tmpSpiVersion = _cursor.getString(_cursorIndexOfSpiVersion);
        final String _tmpComponentName;
        _tmpComponentName = _cursor.getString(_cursorIndexOfComponentName);
        final String _tmpPlayerCookie;
        _tmpPlayerCookie = _cursor.getString(_cursorIndexOfPlayerCookie);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        // Any nonzero value reads as true, so a stored 1 becomes active and 0 becomes inactive.
        _tmpActive = _tmp != 0;
        _item = new PlayerEntity(_tmpPlayerId,_tmpLocalPlayerId,_tmpSkillToken,_tmpSpiVersion,_tmpComponentName,_tmpPlayerCookie,_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the query object goes back to the
      // pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<UnauthorizedPlayerEntity> unauthorizedPlayerEntities() {
    final String _sql = "SELECT * FROM unauthorized_players";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLocalPlayerId = _cursor.getColumnIndexOrThrow("local_player_id");
      final int _cursorIndexOfComponentName = _cursor.getColumnIndexOrThrow("component_name");
      final int _cursorIndexOfSpiVersion = _cursor.getColumnIndexOrThrow("spi_version");
      final int _cursorIndexOfPlayerCookie = _cursor.getColumnIndexOrThrow("player_cookie");
      final int _cursorIndexOfSuccessfullyReportedTimestampMs = _cursor.getColumnIndexOrThrow("successfully_reported_timestamp_ms");
      // Same pattern as playerEntities: index lookup by name, one entity per row, empty table
      // gives an empty list.
      final List<UnauthorizedPlayerEntity> _result = new ArrayList<UnauthorizedPlayerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnauthorizedPlayerEntity _item;
        final String _tmpLocalPlayerId;
        _tmpLocalPlayerId = _cursor.getString(_cursorIndexOfLocalPlayerId);
        final String _tmpComponentName;
        _tmpComponentName = _cursor.getString(_cursorIndexOfComponentName);
        final String _tmpSpiVersion;
        _tmpSpiVersion = _cursor.getString(_cursorIndexOfSpiVersion);
        final String _tmpPlayerCookie;
        _tmpPlayerCookie = _cursor.getString(_cursorIndexOfPlayerCookie);
        final long _tmpSuccessfullyReportedTimestampMs;
        // successfully_reported_timestamp_ms is NOT NULL, so getLong reads a stored number rather
        // than defaulting a null.
        _tmpSuccessfullyReportedTimestampMs = _cursor.getLong(_cursorIndexOfSuccessfullyReportedTimestampMs);
        _item = new UnauthorizedPlayerEntity(_tmpLocalPlayerId,_tmpComponentName,_tmpSpiVersion,_tmpPlayerCookie,_tmpSuccessfullyReportedTimestampMs);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before release frees the rows before the query object is reused.
      _cursor.close();
      _statement.release();
    }
  }
}
