/*
 * Maps one connected player to one row of the players table and back. fromPlayer flattens the
 * player's ComponentName into a string for the TEXT column and copies the other fields as they
 * are. build unflattens that string, wraps the stored fields in an UnauthorizedPlayer with the
 * "none" validation method, and lets the PlayerFactory turn it into a Player using the stored
 * player id and skill token. Because local_player_id is the primary key, each local player id has
 * at most one row.
 */
package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;
import android.content.ComponentName;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerFactory;
import com.amazon.alexa.externalmediaplayeragent.players.UnauthorizedPlayer;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;

import javax.annotation.Nonnull;

/**
 * Room Entity for Players. Makes a reference to PackageEntity repository,
 * deleting all of the matching Players if the Package entry is deleted.
 */
@Entity(tableName = "players",
        foreignKeys = @ForeignKey(entity = PackageEntity.class,
                parentColumns = "name",
                childColumns = "local_player_id",
                onDelete = ForeignKey.CASCADE))
class PlayerEntity implements PlayerBuilder {

    @ColumnInfo(name = "player_id")
    @NonNull
    private final String playerId;
    /**
     * Serves both as the primary key and as the foreign key to packages.name.
     */
    @PrimaryKey
    @ColumnInfo(name = "local_player_id")
    @NonNull
    private final String localPlayerId;
    @ColumnInfo(name = "skill_token")
    @NonNull
    private final String skillToken;
    @ColumnInfo(name = "spi_version")
    @NonNull
    private final String spiVersion;
    /**
     * Holds the full "package/class" form from flattenToString, which build parses back with
     * unflattenFromString.
     */
    @ColumnInfo(name = "component_name")
    @NonNull
    private final String componentName;
    /**
     * Nullable, unlike the other text columns; a null cookie is stored and restored unchanged.
     */
    @Nullable
    @ColumnInfo(name = "player_cookie")
    private final String playerCookie;
    @ColumnInfo(name = "active")
    private final boolean active;

    /**
     * Room fills the final fields through this constructor, so the parameter names must keep
     * matching the field names.
     */
    PlayerEntity(@NonNull String playerId, @NonNull String localPlayerId, @NonNull String skillToken, @NonNull String spiVersion, @NonNull String componentName, @Nullable String playerCookie, boolean active) {
        this.playerId = playerId;
        this.localPlayerId = localPlayerId;
        this.skillToken = skillToken;
        this.spiVersion = spiVersion;
        this.componentName = componentName;
        this.playerCookie = playerCookie;
        this.active = active;
    }

    @NonNull
    public String getPlayerId() {
        return playerId;
    }

    @NonNull
    public String getLocalPlayerId() {
        return localPlayerId;
    }

    @NonNull
    public String getSkillToken() {
        return skillToken;
    }

    @NonNull
    public String getSpiVersion() {
        return spiVersion;
    }

    @NonNull
    public String getComponentName() {
        return componentName;
    }

    @Nullable
    public String getPlayerCookie() {
        return playerCookie;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Reports the stored active flag, so a player saved while active counts as previously
     * connected once it is rebuilt.
     */
    @Override
    public boolean wasConnected() {
        return isActive();
    }

    @Nonnull
    @Override
    public Player build(@Nonnull PlayerFactory playerFactory, @Nonnull ValidationMethodFactory validationMethodFactory) {
        // A stored string without the "/" separator makes unflattenFromString return null, and
        // that null is passed on unchecked. Restored players always get the shared none validation
        // method, never a signing-certificate check.
        final UnauthorizedPlayer unauthorizedPlayer = new UnauthorizedPlayer(
                ComponentName.unflattenFromString(getComponentName()),
                getSpiVersion(),
                getPlayerCookie(),
                validationMethodFactory.none()
        );
        // The stored player id and skill token are supplied separately because UnauthorizedPlayer
        // does not carry them.
        return playerFactory.fromUnauthorizedPlayer(unauthorizedPlayer, getPlayerId(), getSkillToken());
    }

    /**
     * Copies every field; for example, ComponentName("com.example.app",
     * "com.example.app.MediaService") is stored as "com.example.app/com.example.app.MediaService".
     * A null componentName() throws a NullPointerException here.
     */
    @Nonnull
    public static PlayerEntity fromPlayer(@Nonnull Player player) {
        return new PlayerEntity(
                player.playerId(),
                player.localPlayerId(),
                player.skillToken(),
                player.spiVersion(),
                player.componentName().flattenToString(),
                player.playerCookie(),
                player.active()
        );
    }
}
