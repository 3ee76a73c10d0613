/*
 * Declares the Room inserts, deletes and queries for the packages, players and
 * unauthorized_players tables, plus the public wrappers callers use. Each player row hangs off a
 * packages row whose name equals the player's local id. delete(String) removes that package row
 * and the cascading foreign key removes its player rows with it. update replaces a player by
 * deleting and then reinserting its package row together with the new player row in one
 * transaction. Read methods return the stored entities typed as builders.
 */
package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.UnauthorizedPlayer;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Abstract API for a {@code PlayerDatabase} responsible for building objects and executing actions on players tables.
 */
@Dao
public abstract class PlayerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insert(@Nonnull final PackageEntity _package, @Nonnull final PlayerEntity player);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insert(@Nonnull final PackageEntity _package, @Nonnull final UnauthorizedPlayerEntity player);

    @Delete
    abstract void delete(@Nonnull final PackageEntity _package);

    /**
     * The local player id doubles as the package name, so this removes the packages row of that
     * name; if no row matches, nothing is deleted and no error is raised.
     */
    public void delete(@Nonnull final String localPlayerId) {
        delete(new PackageEntity(localPlayerId));
    }

    @Query("SELECT * FROM players")
    abstract List<PlayerEntity> playerEntities();

    /**
     * The entity list is returned as it is, typed as builders, so an empty table gives an empty
     * list rather than null.
     */
    public List<? extends PlayerBuilder> players() {
        return playerEntities();
    }

    @Query("SELECT * FROM unauthorized_players")
    abstract List<UnauthorizedPlayerEntity> unauthorizedPlayerEntities();

    public List<? extends UnauthorizedPlayerBuilder> unauthorizedPlayers() {
        return unauthorizedPlayerEntities();
    }

    /**
     * Deleting first clears the id's rows in both players and unauthorized_players through the
     * cascade, so afterwards the id has only the new players row; if the insert throws, the delete
     * is rolled back with it.
     */
    @Transaction
    public void update(@Nonnull final Player player) {
        delete(new PackageEntity(player.localPlayerId()));
        insert(new PackageEntity(player.localPlayerId()), PlayerEntity.fromPlayer(player));
    }

    /**
     * Same order as the other update: a player moved to unauthorized loses its players row before
     * the unauthorized_players row is written.
     */
    @Transaction
    public void update(@Nonnull final UnauthorizedPlayer player) {
        delete(new PackageEntity(player.localPlayerId()));
        insert(new PackageEntity(player.localPlayerId()), UnauthorizedPlayerEntity.fromUnauthorizedPlayer(player));
    }
}
