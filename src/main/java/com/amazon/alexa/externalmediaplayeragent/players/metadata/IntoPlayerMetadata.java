package com.amazon.alexa.externalmediaplayeragent.players.metadata;

import javax.annotation.Nonnull;

/**
 * An interface for a type which can be destructed into a {@link PlayerMetadata}.
 */
interface IntoPlayerMetadata
{
    /**
     * Destructs this instance into a {@link PlayerMetadata}.
     *
     * @return a player metadata instance
     */
    @Nonnull
    PlayerMetadata intoPlayerMetadata();
}
