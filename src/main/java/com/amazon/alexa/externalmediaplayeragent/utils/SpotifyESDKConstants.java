/*
 * Holds a fixed player identifier string; the private constructor blocks instantiation.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

public final class SpotifyESDKConstants {
    public static final String PLAYER_ID = "Spotify:ESDK";

    private SpotifyESDKConstants() {}
}
