/*
 * Maps one unauthorized player to one row of unauthorized_players and back. fromUnauthorizedPlayer
 * flattens the ComponentName to text and copies the cookie and report timestamp. build reverses
 * that and always attaches the factory's none validation method. Rows are keyed by
 * local_player_id, so each id has at most one stored unauthorized player.
 */
package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;
import android.content.ComponentName;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.alexa.externalmediaplayeragent.players.UnauthorizedPlayer;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;

import javax.annotation.Nonnull;

/**
 *  Room Entity for Unauthorized Players. Makes a reference to PackageEntity repository,
 *  deleting all of the matching Unauthorized Players if the Package entry is deleted.
 */
@Entity(tableName = "unauthorized_players",
        foreignKeys = @ForeignKey(entity = PackageEntity.class,
                parentColumns = "name",
                childColumns = "local_player_id",
                onDelete = ForeignKey.CASCADE))
class UnauthorizedPlayerEntity implements UnauthorizedPlayerBuilder {

    /**
     * Both the primary key and the foreign key into packages.name.
     */
    @PrimaryKey
    @ColumnInfo(name = "local_player_id")
    @NonNull
    private final String localPlayerId;
    /**
     * Full "package/class" string, produced by flattenToString and parsed again by
     * unflattenFromString in build.
     */
    @ColumnInfo(name = "component_name")
    @NonNull
    private final String componentName;
    @ColumnInfo(name = "spi_version")
    @NonNull
    private final String spiVersion;
    /**
     * The only nullable column; a missing cookie round-trips as null.
     */
    @Nullable
    @ColumnInfo(name = "player_cookie")
    private final String playerCookie;
    /**
     * Millisecond timestamp passed through unchanged. The 3-to-4 schema migration writes -1 here
     * for every row it copies over.
     */
    @ColumnInfo(name = "successfully_reported_timestamp_ms")
    private final long successfullyReportedTimestampMs;

    /**
     * Room needs these parameter names to match the field names, because the final fields can only
     * be set here.
     */
    UnauthorizedPlayerEntity(@NonNull String localPlayerId, @NonNull String componentName, @NonNull String spiVersion, @Nullable String playerCookie, long successfullyReportedTimestampMs) {
        this.localPlayerId = localPlayerId;
        this.componentName = componentName;
        this.spiVersion = spiVersion;
        this.playerCookie = playerCookie;
        this.successfullyReportedTimestampMs = successfullyReportedTimestampMs;
    }

    @NonNull
    public String getLocalPlayerId() {
        return localPlayerId;
    }

    @NonNull
    public String getComponentName() {
        return componentName;
    }

    @NonNull
    public String getSpiVersion() {
        return spiVersion;
    }

    @Nullable
    public String getPlayerCookie() {
        return playerCookie;
    }

    public long getSuccessfullyReportedTimestampMs() {
        return successfullyReportedTimestampMs;
    }

    @Override
    @Nonnull
    public UnauthorizedPlayer build(@Nonnull ValidationMethodFactory validationMethodFactory) {
        // Unlike PlayerEntity.build, this passes the stored report timestamp into
        // UnauthorizedPlayer. A malformed component string yields a null ComponentName rather than
        // an exception.
        return new UnauthorizedPlayer(
                ComponentName.unflattenFromString(getComponentName()),
                getSpiVersion(),
                getPlayerCookie(),
                validationMethodFactory.none(),
                getSuccessfullyReportedTimestampMs()
        );
    }

    /**
     * localPlayerId comes from the player itself and is not recomputed from the component name. A
     * null componentName() throws a NullPointerException here.
     */
    @Nonnull
    public static UnauthorizedPlayerEntity fromUnauthorizedPlayer(@Nonnull UnauthorizedPlayer unauthorizedPlayer) {
        return new UnauthorizedPlayerEntity(
                unauthorizedPlayer.localPlayerId(),
                unauthorizedPlayer.componentName().flattenToString(),
                unauthorizedPlayer.spiVersion(),
                unauthorizedPlayer.playerCookie(),
                unauthorizedPlayer.successfullyReportedTimestampMs()
        );
    }
}
