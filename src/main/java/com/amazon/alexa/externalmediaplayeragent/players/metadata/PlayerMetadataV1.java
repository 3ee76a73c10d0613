package com.amazon.alexa.externalmediaplayeragent.players.metadata;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.annotations.VisibleForTesting;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Value;
import lombok.experimental.Accessors;

/**
 * A POJO to load a player's metadata from its JSON form.
 */
@Value
@Accessors(fluent = true)
final class PlayerMetadataV1 implements IntoPlayerMetadata
{
    /**
     * The SPI version implemented by this player.
     */
    @Nonnull
    String spiVersion;

    /**
     * The optional player-specific cookie.
     */
    @Nullable
    String playerCookie;

    /**
     * spiVersion is required, so a missing value fails deserialization. playerCookie is optional
     * and stays null when absent.
     */
    @JsonCreator
    @VisibleForTesting
    PlayerMetadataV1(@Nonnull @JsonProperty(value = "spiVersion", required = true) final String spiVersion,
                     @Nullable @JsonProperty(value = "playerCookie") final String playerCookie)
    {
        this.spiVersion = spiVersion;
        this.playerCookie = playerCookie;
    }

    @Nonnull
    @Override
    public PlayerMetadata intoPlayerMetadata()
    {
        // Values are passed through unchanged. When the factory's fallback picks this class,
        // spiVersion may not be "1.0".
        return new PlayerMetadata(spiVersion, playerCookie);
    }
}
