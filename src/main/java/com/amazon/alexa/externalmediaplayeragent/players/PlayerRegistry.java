package com.amazon.alexa.externalmediaplayeragent.players;

import android.content.ComponentName;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import dagger.Lazy;

import java.util.Collection;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The {@link PlayerRegistry} stores registered players in {@link PackageRecord}s. The
 * {@link PackageRecord}s map a Local Player ID (or simply the package name) to an authorized
 * {@link Player} or an un-authorized {@link UnauthorizedPlayer}.
 *
 * <p>Note that this class doesn't enforce "Player IDs" to be unique.
 */
@Singleton
public class PlayerRegistry {

    /**
     * Keyed by local player ID (the package name). Each key holds one PackageRecord, either
     * authorized or unauthorized.
     */
    @Nonnull
    private final ConcurrentMap<String, PackageRecord> packages;
    /**
     * Lazy, so PlayerStorage is resolved only on the first add or remove.
     */
    @Nonnull
    private final Lazy<PlayerStorage> playerStorage;

    @Inject
    public PlayerRegistry(@Nonnull Lazy<PlayerStorage> playerStorage) {
        this(Maps.newConcurrentMap(), playerStorage);
    }

    @VisibleForTesting
    public PlayerRegistry(@Nonnull ConcurrentMap<String, PackageRecord> packages,
                          @Nonnull Lazy<PlayerStorage> playerStorage) {
        this.packages = packages;
        this.playerStorage = playerStorage;
    }

    /**
     * @return The collection of authorized {@link Player}s currently registered.
     */
    @Nonnull
    public Collection<Player> players() {
        // Returns a snapshot. Iteration over the concurrent map is weakly consistent, so players
        // added or removed during the loop may or may not appear.
        final ImmutableList.Builder<Player> result = ImmutableList.builder();

        for (final PackageRecord packageRecord :  packages.values()) {
            final Player player = packageRecord.authorized();
            if (player != null) {
                result.add(player);
            }
        }

        return result.build();
    }

    /**
     * @param playerId The "Player ID" for which to retrieve a corresponding {@link Player}.
     * @return The Optional {@link Player} corresponding to the "Player ID".
     */
    @Nonnull
    public Optional<Player> playerByPlayerId(@Nonnull final String playerId) {
        // Player IDs are not unique, so with duplicates this returns whichever match the map
        // iterates first.
        for (final PackageRecord packageRecord : packages.values()) {
            final Player player = packageRecord.authorized();
            if (player != null && playerId.equals(player.playerId())) {
                return Optional.of(player);
            }
        }

        return Optional.absent();
    }

    /**
     * @param localPlayerId The "Local Player ID", also known as the Package Name, for which to
     *                      retrieve a corresponding {@link Player}.
     * @return The Optional {@link Player} corresponding to the "Local Player ID" if available,
     *                      otherwise {@link Optional#absent()}.
     */
    @Nonnull
    public Optional<Player> playerByLocalPlayerId(@Nonnull final String localPlayerId) {
        final PackageRecord packageRecord = packages.get(localPlayerId);
        if (packageRecord == null) {
            return Optional.absent();
        }

        return Optional.fromNullable(packageRecord.authorized());
    }

    /**
     * @param componentName The {@link ComponentName} to use as the search criterion for {@link
     *                      Player}.
     * @return The Optional {@link Player} corresponding to the instance of {@link ComponentName}
     *                      if available, otherwise {@link Optional#absent()}.
     */
    @Nonnull
    public Optional<Player> playerByComponentName(@Nonnull final ComponentName componentName) {
        for (final PackageRecord packageRecord : packages.values()) {
            final Player player = packageRecord.authorized();
            if (player != null && componentName.equals(player.componentName())) {
                return Optional.of(player);
            }
        }

        return Optional.absent();
    }

    /**
     * Registers the passing {@link Player} if no previous {@link Player} has already been
     * registered for the passed instance of {@link Player#localPlayerId() "Local Player ID"}.
     * @param player The instance of {@link Player} from which to create a new {@link PackageRecord}
     *               and attempt to register.
     *
     * @return {@code true} if registration was successful, otherwise {@code false}.
     */
    boolean addPlayerIfAbsent(@Nonnull final Player player) {
        try {
            // Succeeds only if the key has no record at all. An unauthorized record under the same
            // key also blocks this.
            return packages.putIfAbsent(player.localPlayerId(), new PackageRecord(player)) == null;
        } finally {
            // Storage is notified in every case: on success, when the key was already taken, and
            // when put throws.
            playerStorage.get()
                    .onPackageChanged(player.localPlayerId());
        }
    }

    /**
     * Removes the {@link Player} associated with the passed "Local Player ID".
     *
     * @param localPlayerId The "Local Player ID" for which to remove the associated {@link Player}.
     *
     * @return The Optional {@link Player} representing the removed player, if one existed, else
     *                      {@link Optional#absent()}.
     */
    @Nonnull
    Optional<Player> removePlayer(@Nonnull final String localPlayerId) {
        try {
            final Optional<Player> removedPlayer = playerByLocalPlayerId(localPlayerId);
            if (!removedPlayer.isPresent()) {
                return Optional.absent();
            }

            // Removes only if the stored record still equals a record wrapping the player just
            // looked up. If another thread replaced it in between, nothing is removed and absent
            // is returned.
            if (packages.remove(localPlayerId, new PackageRecord(removedPlayer.get()))) {
                return removedPlayer;
            }
        } finally {
            // Runs on every path, including when no player was found.
            playerStorage.get().onPackageChanged(localPlayerId);
        }

        return Optional.absent();
    }

    /**
     * Removes the {@link UnauthorizedPlayer} associated with the passed "Local Player ID".
     *
     * @param localPlayerId The "Local Player ID" for which to remove the associated
     *                      {@link UnauthorizedPlayer}.
     *
     * @return The Optional {@link UnauthorizedPlayer} representing the removed player, if one
     *                      existed, else {@link Optional#absent()}.
     */
    @Nonnull
    Optional<UnauthorizedPlayer> removeUnauthorizedPlayer(@Nonnull final String localPlayerId) {
        try {
            final PackageRecord packageRecord = packages.get(localPlayerId);
            if (packageRecord == null) {
                return Optional.absent();
            }

            final Optional<UnauthorizedPlayer> removedPlayer = Optional
                    .fromNullable(packageRecord.unauthorized());
            if (!removedPlayer.isPresent()) {
                return Optional.absent();
            }

            // Same conditional removal as removePlayer, applied to the unauthorized record.
            if (packages.remove(localPlayerId, new PackageRecord(removedPlayer.get()))) {
                return removedPlayer;
            }
        } finally {
            playerStorage.get().onPackageChanged(localPlayerId);
        }

        return Optional.absent();
    }

    @Nonnull
    Collection<String> packageNames() {
        // Live view of the map's keys, not a copy. It reflects later adds and removes, and
        // removing from it removes records.
        return packages.keySet();
    }

    /**
     * Registers an {@link UnauthorizedPlayer} to the {@link PlayerRegistry} if one is not already
     * registered for the instance of {@link UnauthorizedPlayer#localPlayerId() "Local Player ID"}.
     *
     * @param unauthorizedPlayer The {@link UnauthorizedPlayer} instance to retain an access
     *                           to, during the authorization process.
     * @return {@code true} if the registration was successful, otherwise {@code false}.
     */
    boolean addUnauthorizedPlayerIfAbsent(@Nonnull final UnauthorizedPlayer unauthorizedPlayer) {
        try {
            return packages.putIfAbsent(unauthorizedPlayer.localPlayerId(),
                    new PackageRecord(unauthorizedPlayer)) == null;
        } finally {
            playerStorage.get()
                    .onPackageChanged(unauthorizedPlayer.localPlayerId());
        }
    }

    /**
     * @param localPlayerId The "Local Player ID" for which to retrieve a corresponding
     *                      {@link UnauthorizedPlayer}.
     * @return The Optional {@link UnauthorizedPlayer} instance added via {@link
     *                  #addUnauthorizedPlayerIfAbsent(UnauthorizedPlayer)}.
     */
    @Nonnull
    Optional<UnauthorizedPlayer> unauthorizedPlayerByLocalPlayerId(@Nonnull final String localPlayerId) {
        final PackageRecord packageRecord = packages.get(localPlayerId);

        if (packageRecord == null) {
            return Optional.absent();
        }

        return Optional.fromNullable(packageRecord.unauthorized());
    }

    @Nonnull
    Optional<PackageRecord> packageRecordByName(@Nonnull final String packageName) {
        // Returns the record whether it holds an authorized or an unauthorized player.
        return Optional.fromNullable(packages.get(packageName));
    }
}
