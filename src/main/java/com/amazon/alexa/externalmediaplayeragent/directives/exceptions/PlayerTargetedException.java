package com.amazon.alexa.externalmediaplayeragent.directives.exceptions;

import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerErrorEvent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;

import lombok.Generated;

public class PlayerTargetedException extends RuntimeException {
    @Nonnull
    private final PlayerErrorEvent errorEvent;

    @Nonnull
    @SuppressFBWarnings(justification = "generated code")
    @Generated
    public PlayerErrorEvent errorEvent() {
        return errorEvent;
    }

    public PlayerTargetedException(@Nonnull PlayerErrorEvent errorEvent) {
        super(String.format("Error [%s] occurred while processing directive for player [%s]",
                errorEvent.error().errorName(), errorEvent.playerId()));
        this.errorEvent = errorEvent;
    }
}
