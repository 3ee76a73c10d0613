package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;

import javax.annotation.Nonnull;

/**
 * Enforces foreign keys on databases when opened.<br>
 * It is meant to be passed to a {@link android.arch.persistence.room.Room.DatabaseBuilder} as a callback.
 * We use foreign keys when removing a package. It deletes a player entry automatically and we want it to happen.
 * <p>Without enforcing constraint player entry is not removed automatically.</p>
 */
public class EnforceForeignKeyConstraints extends RoomDatabase.Callback {
    @Override
    public void onOpen(@Nonnull final SupportSQLiteDatabase db) {
        // SQLite keeps foreign keys off unless they are enabled on each open. Without this,
        // deleting a package leaves its player rows behind.
        db.setForeignKeyConstraintsEnabled(true);
    }
}
