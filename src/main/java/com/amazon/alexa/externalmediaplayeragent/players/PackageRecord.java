/*
 * Registry entry for one package. It holds the package's local player id as its name and exactly
 * one player, authorized or unauthorized, depending on which constructor built it. Equality
 * requires the same name and the very same player instances, while hashCode uses only the name, so
 * equal records always hash alike.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;
import lombok.experimental.Accessors;

@Accessors(fluent = true)
@Getter
class PackageRecord {
    @Nonnull private final String name;
    @Nullable private final Player authorized;
    @Nullable private final UnauthorizedPlayer unauthorized;

    /**
     * The name is taken from the player's local id, so a record's name always matches its player.
     */
    PackageRecord(@Nonnull Player player) {
        this.name = player.localPlayerId();
        this.authorized = player;
        this.unauthorized = null;
    }

    PackageRecord(@Nonnull UnauthorizedPlayer player) {
        this.name = player.localPlayerId();
        this.authorized = null;
        this.unauthorized = player;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PackageRecord)) {
            return false;
        }
        PackageRecord o = (PackageRecord) other;
        // Equal names and the very same player instances (compared by identity).
        return name.equals(o.name) && authorized == o.authorized && unauthorized == o.unauthorized;
    }
}
