/*
 * Holds a player whose player id and skill token are fixed in advance, together with an
 * unauthorized player record built for it. discover looks these up by local player id and
 * authorizes them directly instead of reporting them.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.content.ComponentName;

import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.ReportDiscoveredPlayersEvent;

import javax.annotation.Nonnull;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(fluent = true)
public final class HardcodedPlayer {
    private final UnauthorizedPlayer unauthorizedPlayer;
    private final String playerId;
    private final String skillToken;

    /**
     * Parses componentString with ComponentName.unflattenFromString, which expects a package/class
     * form and returns null otherwise; a null result throws IllegalArgumentException. The record
     * is built with a fixed "1.0" and a null third argument.
     */
    public static HardcodedPlayer from(
            @Nonnull final String discoveredPlayerId,
            @Nonnull final String skillToken,
            @Nonnull final String componentString,
            @Nonnull final ReportDiscoveredPlayersEvent.ValidationMethod validationMethod) {
        ComponentName componentName = ComponentName.unflattenFromString(componentString);
        if (componentName == null) {
            throw new IllegalArgumentException(
                    String.format(
                            "Unable to parse component string [%s] into a ComponentName",
                            componentString));
        }
        UnauthorizedPlayer unauthorizedPlayer =
                new UnauthorizedPlayer(componentName, "1.0", null, validationMethod);
        return new HardcodedPlayer(unauthorizedPlayer, discoveredPlayerId, skillToken);
    }
}
