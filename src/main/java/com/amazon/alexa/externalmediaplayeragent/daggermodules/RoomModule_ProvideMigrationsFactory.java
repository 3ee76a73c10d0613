/*
 * Dagger factory for the migration set contribution: get() obtains a PlayerDatabaseMigration3To4
 * from its provider, passes it to provideMigrations and returns the resulting one-element set. No
 * result is kept between calls, so each get() asks the provider and the module again.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.arch.persistence.room.migration.Migration;

import com.amazon.alexa.externalmediaplayeragent.players.persistence.migrations.PlayerDatabaseMigration3To4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class RoomModule_ProvideMigrationsFactory implements Factory<Set<Migration>> {
  private final RoomModule module;

  private final Provider<PlayerDatabaseMigration3To4> playerDatabaseMigration3To4Provider;

  public RoomModule_ProvideMigrationsFactory(RoomModule module,
      Provider<PlayerDatabaseMigration3To4> playerDatabaseMigration3To4Provider) {
    this.module = module;
    this.playerDatabaseMigration3To4Provider = playerDatabaseMigration3To4Provider;
  }

  @Override
  public Set<Migration> get() {
    // Throws NullPointerException with this message if provideMigrations returns null, because
    // that method is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideMigrations(playerDatabaseMigration3To4Provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Set<Migration>> create(RoomModule module,
      Provider<PlayerDatabaseMigration3To4> playerDatabaseMigration3To4Provider) {
    return new RoomModule_ProvideMigrationsFactory(module, playerDatabaseMigration3To4Provider);
  }
}
