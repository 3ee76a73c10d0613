/*
 * Contributes Room database migrations to a multibound Set<Migration>. @ElementsIntoSet adds every
 * element of the returned set to that set, which other modules may also contribute to; here the
 * set holds only the 3-to-4 migration.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.arch.persistence.room.migration.Migration;

import com.amazon.alexa.externalmediaplayeragent.players.persistence.migrations.PlayerDatabaseMigration3To4;
import com.google.common.collect.ImmutableSet;

import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Set;

import javax.annotation.Nonnull;

@dagger.Module
public class RoomModule {

    @Provides
    @ElementsIntoSet
    public Set<Migration> provideMigrations(@Nonnull PlayerDatabaseMigration3To4 migration3To4) {
        return ImmutableSet.<Migration>builder()
                .add(migration3To4)
                .build();
    }
}
