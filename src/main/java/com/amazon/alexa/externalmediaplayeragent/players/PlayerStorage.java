/*
 * Keeps the player registry in step with a Room database, doing all database work as tasks on one
 * injected handler. load posts a deserialize task and then the caller's callback. That task builds
 * the database, completes the playerDatabase future and restores authorized and unauthorized
 * players into the registry. Each player change posts a serialize task for its package, which
 * deletes or rewrites that package's row. Because the handler runs posts in order, a change posted
 * after load always finds the future done. A change posted before load finds the future unset and
 * is dropped with a warning.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.os.Handler;

import com.amazon.alexa.externalmediaplayeragent.players.persistence.EnforceForeignKeyConstraints;
import com.amazon.alexa.externalmediaplayeragent.players.persistence.PlayerBuilder;
import com.amazon.alexa.externalmediaplayeragent.players.persistence.PlayerDatabase;
import com.amazon.alexa.externalmediaplayeragent.players.persistence.UnauthorizedPlayerBuilder;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;
import com.amazon.alexa.externalmediaplayeragent.state.IDeviceContextReporter;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.whacompat.state.ProxyingDeviceContextReporter;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.SettableFuture;

import dagger.Lazy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Qualifier;
import javax.inject.Singleton;

@Singleton
public class PlayerStorage implements PlayerStateChangeListener {
    private static final NiceLogger LOGGER = Logger.forClass(PlayerStorage.class);

    private static final String DATABASE_NAME = "playerstorage.db";

    private final @Nonnull Context context;
    private final @Nonnull Handler handler;
    /**
     * Lazy, so the registry is first resolved inside a handler task rather than when this object
     * is built.
     */
    private final @Nonnull Lazy<PlayerRegistry> playerRegistry;
    private final @Nonnull ValidationMethodFactory validationMethodFactory;
    private final @Nonnull IDeviceContextReporter deviceContextReporter;
    private final @Nonnull Set<Migration> migrations;

    /**
     * Completed at most once, by DeserializePackages; its done state also marks that loading
     * already ran or that close cancelled it.
     */
    private final @Nonnull SettableFuture<PlayerDatabase> playerDatabase;

    @Inject
    public PlayerStorage(@Nonnull Context context,
            @PlayerStorageThread @Nonnull Handler handler,
            @Nonnull Lazy<PlayerRegistry> playerRegistry,
            @Nonnull ValidationMethodFactory validationMethodFactory,
            @Nonnull ProxyingDeviceContextReporter deviceContextReporter,
            @Nonnull Set<Migration> migrations) {
        this.context = context;
        this.handler = handler;
        this.playerRegistry = playerRegistry;
        this.validationMethodFactory = validationMethodFactory;
        this.deviceContextReporter = deviceContextReporter;
        this.migrations = migrations;

        this.playerDatabase = SettableFuture.create();
    }

    @Override
    public void onPlayerChanged(@Nonnull Player player) {
        // The player's local id is used as the package name that serialization looks up.
        this.onPackageChanged(player.localPlayerId());
    }

    void onPackageChanged(@Nonnull String packageName) {
        // Each change becomes its own task, so writes happen on the handler thread in the order
        // the changes were reported.
        this.handler.post(new SerializePackage(packageName));
    }

    void load(@Nonnull PlayerFactory playerFactory, @Nonnull Runnable callback) {
        // The callback is posted second, so it runs only after deserialization has finished or
        // been skipped.
        this.handler.post(new DeserializePackages(playerFactory));
        this.handler.post(callback);
    }

    public void close() {
        // If the database was already set, cancel does nothing and the zero-wait get returns it to
        // be closed. Otherwise cancel marks the future done, get throws CancellationException,
        // which is only logged, and any later deserialize task returns early.
        this.playerDatabase.cancel(true);
        try {
            this.playerDatabase.get(0, TimeUnit.MILLISECONDS).close();
        } catch (InterruptedException | ExecutionException | TimeoutException | CancellationException e) {
            LOGGER.d("Encountered exception while closing: %s.", e.getMessage());
        }
    }

    @Override
    public void onPlaybackStateChanged(@Nonnull Player player,
            @Nonnull PlayerPlaybackState playerPlaybackState,
            @Nonnull PlayerPlaybackState previousPlayerPlaybackState) { /* intentionally ignored */ }

    @VisibleForTesting
    class DeserializePackages implements Runnable {
        private final @Nonnull PlayerFactory playerFactory;

        DeserializePackages(@Nonnull PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
        }

        @Override
        public void run() {
            // Done is also true after close has cancelled the future, so a load posted after close
            // builds no database.
            if (PlayerStorage.this.playerDatabase.isDone()) {
                LOGGER.v("Ignoring repeated attempt to deserialize package state.");
                return;
            }

            LOGGER.i("Deserializing package state.");

            // With destructive fallback, Room drops and recreates the tables when no added
            // migration covers the version change, losing the stored players rather than failing.
            RoomDatabase.Builder<PlayerDatabase> builder = Room.databaseBuilder(context, PlayerDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .addCallback(new EnforceForeignKeyConstraints());
            for (Migration migration : migrations) {
                builder.addMigrations(migration);
            }
            PlayerDatabase playerDatabase = builder.build();
            // Set before any rows are read, so if a read throws, later serialize tasks still get
            // the database.
            PlayerStorage.this.playerDatabase.set(playerDatabase);

            final List<? extends PlayerBuilder> builders = playerDatabase.dao().players();
            for (PlayerBuilder playerBuilder : builders) {
                final Player player =
                        playerBuilder.build(this.playerFactory, validationMethodFactory);

                // A stored player is reconnected only when addPlayerIfAbsent returns true and its
                // record says it was connected when saved.
                if (playerRegistry.get().addPlayerIfAbsent(player) && playerBuilder.wasConnected()) {
                    LOGGER.i("Reconnecting to \"%s\".", player.playerId());
                    player.connect();
                }
            }

            final List<? extends UnauthorizedPlayerBuilder> unauthorizedPlayerBuilders =
                    playerDatabase.dao().unauthorizedPlayers();
            for (UnauthorizedPlayerBuilder unauthorizedPlayerBuilder : unauthorizedPlayerBuilders) {
                final UnauthorizedPlayer unauthorizedPlayer =
                        unauthorizedPlayerBuilder.build(validationMethodFactory);
                playerRegistry.get().addUnauthorizedPlayerIfAbsent(unauthorizedPlayer);
            }
            // Reported once, after both kinds of player have been restored.
            deviceContextReporter.reportDeviceContext();
            LOGGER.i("Finished deserializing package state.");
        }
    }

    @VisibleForTesting
    class SerializePackage implements Runnable {
        private final @Nonnull String packageName;

        SerializePackage(@Nonnull String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void run() {
            try {
                // A zero wait never blocks the handler. If the future is not yet set,
                // TimeoutException is thrown and this change is not written.
                PlayerDatabase database = PlayerStorage.this.playerDatabase.get(0, TimeUnit.MILLISECONDS);
                Optional<PackageRecord> packageRecord = playerRegistry.get().packageRecordByName(packageName);
                // No record for the package means its players were removed, so its stored rows are
                // deleted.
                if (!packageRecord.isPresent()) {
                    LOGGER.v("Removing package \"%s\".", packageName);
                    database.dao().delete(packageName);
                    return;
                }
                // An authorized player wins: when present, the unauthorized one is not written.
                // When both are null, nothing is written.
                Player authorizedPlayer = packageRecord.get().authorized();
                if (authorizedPlayer != null) {
                    LOGGER.v("Persisting authorized player in package \"%s\".", packageName);
                    database.dao().update(authorizedPlayer);
                    return;
                }
                UnauthorizedPlayer unauthorizedPlayer = packageRecord.get().unauthorized();
                if (unauthorizedPlayer != null) {
                    LOGGER.v("Persisting unauthorized player in package \"%s\".", packageName);
                    database.dao().update(unauthorizedPlayer);
                    return;
                }
            } catch (InterruptedException | CancellationException e) {
                LOGGER.i("Interrupted while retrieving database future. Is the service stopping?");
            } catch (ExecutionException e) {
                LOGGER.w("Database initialization failed, unable to persist change.");
            } catch (TimeoutException e) {
                LOGGER.w("Timed out retrieving database future. A change may not have been persisted.");
            }
        }
    }

    /**
     * Qualifier that selects which Handler is injected as the storage thread.
     */
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PlayerStorageThread {}
}
