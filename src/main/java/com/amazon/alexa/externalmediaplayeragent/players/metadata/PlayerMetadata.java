package com.amazon.alexa.externalmediaplayeragent.players.metadata;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Value;
import lombok.experimental.Accessors;

/**
 * Player metadata read from a file.
 */
@Value
@Accessors(fluent = true)
public class PlayerMetadata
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
}
