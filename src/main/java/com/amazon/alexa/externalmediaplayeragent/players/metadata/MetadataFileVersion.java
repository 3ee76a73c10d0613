/*
 * Reads only the spiVersion field of a player's metadata JSON and ignores every other property, so
 * a caller can learn the declared version before choosing which versioned type to parse the full
 * file into.
 */
package com.amazon.alexa.externalmediaplayeragent.players.metadata;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nonnull;

import lombok.Value;
import lombok.experimental.Accessors;

/**
 * A POJO to load only the version from the player's metadata.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Value
@Accessors(fluent = true)
final class MetadataFileVersion
{
    @Nonnull
    String version;

    /**
     * Jackson builds instances through this constructor, and required = true makes parsing fail
     * when spiVersion is absent.
     */
    @JsonCreator
    private MetadataFileVersion(@Nonnull @JsonProperty(value = "spiVersion", required = true) final String version)
    {
        this.version = version;
    }
}
