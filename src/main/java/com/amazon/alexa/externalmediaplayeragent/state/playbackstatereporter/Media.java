/*
 * Wraps one MediaType item for the ReportPlaybackState payload, serializing type() as "type" and
 * the item as "value".
 */
package com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Externalized representation of a "media" object for the ExternalMediaPlayer.ReportPlaybackState event.
 */
@Getter
@Accessors(fluent = true)
@EqualsAndHashCode
@ToString
public final class Media {
    @JsonProperty("type")
    private final String type;

    @JsonProperty("value")
    private final MediaType value;

    public Media(@Nonnull MediaType value) {
        // type is read once at construction, so it stays in step with the wrapped value; a null
        // value fails here.
        this.type = value.type();
        this.value = value;
    }
}
