/*
 * Holds a discovered player that is not authorized: its component, SPI version, optional cookie,
 * validation method, and the time it was last reported successfully. Lombok adds fluent getters
 * named after the fields, such as componentName(). The timestamp is the only mutable field, and
 * only code in this package can change it.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.content.ComponentName;

import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.ReportDiscoveredPlayersEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true, chain = false)
public class UnauthorizedPlayer {

    /** The special value of the `successfullyReportedTimestampMs` that designates
     * that this player has never been reported successfully.
      */
    public static final long NEVER_SUCCESSFULLY_REPORTED = -1L;

    @Nonnull
    private final ComponentName componentName;

    @Nonnull
    private final String spiVersion;

    @Nullable
    private final String playerCookie;

    @Nonnull
    private final ReportDiscoveredPlayersEvent.ValidationMethod validationMethod;

    /**
     * Fluent, non-chaining setter with package access: successfullyReportedTimestampMs(long)
     * returns void.
     */
    @Setter(AccessLevel.PACKAGE)
    private long successfullyReportedTimestampMs;

    public UnauthorizedPlayer(
            @Nonnull ComponentName componentName,
            @Nonnull String spiVersion,
            @Nullable String playerCookie,
            @Nonnull ReportDiscoveredPlayersEvent.ValidationMethod validationMethod) {
        // A new player starts as never reported, with the timestamp set to -1.
        this(
                componentName,
                spiVersion,
                playerCookie,
                validationMethod,
                NEVER_SUCCESSFULLY_REPORTED);
    }

    /**
     * Takes an explicit timestamp, so a stored value can be restored as is.
     */
    public UnauthorizedPlayer(
            @Nonnull ComponentName componentName,
            @Nonnull String spiVersion,
            @Nullable String playerCookie,
            @Nonnull ReportDiscoveredPlayersEvent.ValidationMethod validationMethod,
            long successfullyReportedTimestampMs) {
        this.componentName = componentName;
        this.spiVersion = spiVersion;
        this.playerCookie = playerCookie;
        this.validationMethod = validationMethod;
        this.successfullyReportedTimestampMs = successfullyReportedTimestampMs;
    }

    public @Nonnull String localPlayerId() {
        // The id is the package part of the component name, so two components from one package
        // give the same id.
        return componentName.getPackageName();
    }
}
