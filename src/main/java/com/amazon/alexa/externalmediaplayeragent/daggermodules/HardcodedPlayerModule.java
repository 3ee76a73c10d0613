/*
 * Supplies the dependency graph with a map from Android package name to HardcodedPlayer, built
 * from four fixed entries plus at most one test player from TestPlayerFactory. Each fixed entry
 * passes HardcodedPlayer.from a display name, an opaque token string, a component string in
 * package/class form, and the validation method validationMethodFactory.none(). The method has no
 * scope annotation, so the map is built afresh whenever the graph asks for it, and the test player
 * is read at that moment.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import com.amazon.alexa.externalmediaplayeragent.players.HardcodedPlayer;
import com.amazon.alexa.externalmediaplayeragent.players.TestPlayerFactory;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;

import dagger.Provides;

import java.util.Map;

import javax.annotation.Nonnull;

@dagger.Module
public class HardcodedPlayerModule {

    /**
     * Each key equals the package part, before the '/', of its component string. The first two
     * keys map to players with the same display name and token string but different components.
     */
    @Provides
    public Map<String, HardcodedPlayer> provideHardcodedPlayers(@Nonnull TestPlayerFactory testPlayerFactory,
                                                                @Nonnull ValidationMethodFactory validationMethodFactory) {
        ImmutableMap.Builder<String, HardcodedPlayer> builder = ImmutableMap.<String, HardcodedPlayer>builder()
                .put("com.amazon.avod", HardcodedPlayer.from("PrimeVideo",
                        "rO0ABXNyAD9jb20uYW1hem9uLmRlZS5kZXZpY2UuY2FwYWJpbGl0eS5leHRlcm5hbG1lZGlhcGxheWVyLlNraWxsVG9rZW5rFlSyN+5p2gIAAkwABmNsaWVudHQAEkxqYXZhL2xhbmcvU3RyaW5nO0wABmV4dHJhc3QAD0xqYXZhL3V0aWwvTWFwO3hwdAAYRG9tYWluOkFwcGxpY2F0aW9uOlZpZGVvc3IAEWphdmEudXRpbC5IYXNoTWFwBQfawcMWYNEDAAJGAApsb2FkRmFjdG9ySQAJdGhyZXNob2xkeHA/QAAAAAAADHcIAAAAEAAAAAF0AAdza2lsbElkdAA0YW16bjEuYXNrLnNraWxsLmJhY2ZhMWU3LWFjNDgtNDVlYy04NDZkLTVkM2RkMjAzN2UwOXg=",
                        "com.amazon.avod/.voicecontrols.service.PrimeVideoMediaService",
                        validationMethodFactory.none()))
                .put("com.amazon.avod.thirdpartyclient", HardcodedPlayer.from("PrimeVideo",
                        "rO0ABXNyAD9jb20uYW1hem9uLmRlZS5kZXZpY2UuY2FwYWJpbGl0eS5leHRlcm5hbG1lZGlhcGxheWVyLlNraWxsVG9rZW5rFlSyN+5p2gIAAkwABmNsaWVudHQAEkxqYXZhL2xhbmcvU3RyaW5nO0wABmV4dHJhc3QAD0xqYXZhL3V0aWwvTWFwO3hwdAAYRG9tYWluOkFwcGxpY2F0aW9uOlZpZGVvc3IAEWphdmEudXRpbC5IYXNoTWFwBQfawcMWYNEDAAJGAApsb2FkRmFjdG9ySQAJdGhyZXNob2xkeHA/QAAAAAAADHcIAAAAEAAAAAF0AAdza2lsbElkdAA0YW16bjEuYXNrLnNraWxsLmJhY2ZhMWU3LWFjNDgtNDVlYy04NDZkLTVkM2RkMjAzN2UwOXg=",
                        "com.amazon.avod.thirdpartyclient/com.amazon.avod.voicecontrols.service.PrimeVideoMediaService",
                        validationMethodFactory.none()))
                .put("com.amazon.bluejay", HardcodedPlayer.from("Frank",
                        "rO0ABXNyAD9jb20uYW1hem9uLmRlZS5kZXZpY2UuY2FwYWJpbGl0eS5leHRlcm5hbG1lZGlhcGxheWVyLlNraWxsVG9rZW5rFlSyN+5p2gIAAkwABmNsaWVudHQAEkxqYXZhL2xhbmcvU3RyaW5nO0wABmV4dHJhc3QAD0xqYXZhL3V0aWwvTWFwO3hwdAAYRG9tYWluOkFwcGxpY2F0aW9uOlZpZGVvc3IAEWphdmEudXRpbC5IYXNoTWFwBQfawcMWYNEDAAJGAApsb2FkRmFjdG9ySQAJdGhyZXNob2xkeHA/QAAAAAAAAHcIAAAAEAAAAAB4",
                        "com.amazon.bluejay/com.amazon.cardinal.dvr.service.ExternalMediaService",
                        validationMethodFactory.none()))
                .put("com.amazon.alexa.webmediaplayer.fireos", HardcodedPlayer.from("Stargate",
                        "rO0ABXNyAD9jb20uYW1hem9uLmRlZS5kZXZpY2UuY2FwYWJpbGl0eS5leHRlcm5hbG1lZGlhcGxheWVyLlNraWxsVG9rZW5rFlSyN+5p2gIAAkwABmNsaWVudHQAEkxqYXZhL2xhbmcvU3RyaW5nO0wABmV4dHJhc3QAD0xqYXZhL3V0aWwvTWFwO3hwdAAYRG9tYWluOkFwcGxpY2F0aW9uOlZpZGVvc3IAEWphdmEudXRpbC5IYXNoTWFwBQfawcMWYNEDAAJGAApsb2FkRmFjdG9ySQAJdGhyZXNob2xkeHA/QAAAAAAAAHcIAAAAEAAAAAB4",
                        "com.amazon.alexa.webmediaplayer.fireos/com.amazon.alexa.webmediaplayer.AlexaWebRuntimeCore",
                        validationMethodFactory.none()));
        // Added after the fixed entries. A test player whose local player id equals one of the four
        // package keys replaces that entry.
        Optional<HardcodedPlayer> playerFromSharedPrefs = testPlayerFactory.createFromSharedPrefs();
        // When the Optional is absent, the result holds just the four fixed entries.
        if (playerFromSharedPrefs.isPresent()) {
            // The key comes from the test player's unauthorized player's local player id, so it
            // shares the key space of the package names above.
            builder.put(playerFromSharedPrefs.get().unauthorizedPlayer().localPlayerId(),
                    playerFromSharedPrefs.get());
        }
        // buildKeepingLast keeps the value put last for a repeated key, whereas build() would
        // throw IllegalArgumentException on the duplicate, so a test player whose id repeats a
        // package key cannot break injection of this map.
        return builder.buildKeepingLast();
    }

}
