/*
 * Declares the Room database over the package, player and unauthorized player tables at schema
 * version 4, exposing one DAO.
 */
package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(
    entities = { PackageEntity.class, PlayerEntity.class, UnauthorizedPlayerEntity.class },
    version = 4,
    exportSchema = false
)
public abstract class PlayerDatabase
    extends RoomDatabase {

    public abstract PlayerDao dao();

}
