package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * Internal representation of an entry in a {@code PlayerDatabase} for a package.<br>
 * Deletion of an entry of this class should remove players associated with package.
 */
@Entity(tableName = "packages",
        primaryKeys = PackageEntity.COLUMN_PACKAGE_NAME)
class PackageEntity {
    /**
     * The package name is the primary key that both player tables reference through
     * local_player_id. Deleting a row here cascades to both tables.
     */
    @NonNull
    @ColumnInfo(name = COLUMN_PACKAGE_NAME)
    private final String name;

    public PackageEntity(@NonNull final String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public static final String COLUMN_PACKAGE_NAME = "name";
}
