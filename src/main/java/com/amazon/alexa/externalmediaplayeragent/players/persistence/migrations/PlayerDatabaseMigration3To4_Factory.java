/*
 * Supplies PlayerDatabaseMigration3To4 instances to Dagger. Each get() call builds a new migration
 * with its no-argument constructor, then runs the held MembersInjector over it before returning
 * it.
 */
package com.amazon.alexa.externalmediaplayeragent.players.persistence.migrations;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PlayerDatabaseMigration3To4_Factory implements Factory<PlayerDatabaseMigration3To4> {
  /**
   * Applied to every instance that get() creates.
   */
  private final MembersInjector<PlayerDatabaseMigration3To4> playerDatabaseMigration3To4MembersInjector;

  public PlayerDatabaseMigration3To4_Factory(
      MembersInjector<PlayerDatabaseMigration3To4> playerDatabaseMigration3To4MembersInjector) {
    this.playerDatabaseMigration3To4MembersInjector = playerDatabaseMigration3To4MembersInjector;
  }

  @Override
  public PlayerDatabaseMigration3To4 get() {
    return MembersInjectors.injectMembers(
        playerDatabaseMigration3To4MembersInjector, new PlayerDatabaseMigration3To4());
  }

  /**
   * Static entry point that wraps the injector in a new factory.
   */
  public static Factory<PlayerDatabaseMigration3To4> create(
      MembersInjector<PlayerDatabaseMigration3To4> playerDatabaseMigration3To4MembersInjector) {
    return new PlayerDatabaseMigration3To4_Factory(playerDatabaseMigration3To4MembersInjector);
  }
}
