package com.amazon.androidlogutil;

import android.media.session.PlaybackState;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Collection of Android-specific static logging
 *   utilities, specifically for use with Android MediaSession library.
 */
public class AndroidMediaSessionLogUtil {
	
	/*
	 * Stringification of PlaybackState
	 */
	private static final Map<Integer, String> PLAYBACK_STATE_NAME_MAP =
			ImmutableMap.<Integer, String>builder()
				.put(PlaybackState.STATE_BUFFERING, "STATE_BUFFERING")
				.put(PlaybackState.STATE_CONNECTING, "STATE_CONNECTING")
				.put(PlaybackState.STATE_ERROR, "STATE_ERROR")
				.put(PlaybackState.STATE_FAST_FORWARDING, "STATE_FAST_FORWARDING")
				.put(PlaybackState.STATE_NONE, "STATE_NONE")
				.put(PlaybackState.STATE_PAUSED, "STATE_PAUSED")
				.put(PlaybackState.STATE_PLAYING, "STATE_PLAYING")
				.put(PlaybackState.STATE_REWINDING, "STATE_REWINDING")
				.put(PlaybackState.STATE_SKIPPING_TO_NEXT, "STATE_SKIPPING_TO_NEXT")
				.put(PlaybackState.STATE_SKIPPING_TO_PREVIOUS, "STATE_SKIPPING_TO_PREVIOUS")
				.put(PlaybackState.STATE_SKIPPING_TO_QUEUE_ITEM, "STATE_SKIPPING_TO_QUEUE_ITEM")
				.put(PlaybackState.STATE_STOPPED, "STATE_STOPPED")
				.build();
	
	/**
	 * Renders as [code:name]; for example, state 3 gives "[3:STATE_PLAYING]".
	 */
	private static final String PLAYBACK_STATE_FORMAT = "[%d:%s]";
	/**
	 * Get a readable representation of a PlaybackState int value.
	 * @param state the PlaybackState value
	 * @return [int:String]
	 */
	public static String playbackStateToString(int state) {
		// Any code not in the map still formats rather than throwing; for example, 42 gives
		// "[42:INVALID STATE!]".
		String stateString = "INVALID STATE!";
		if (PLAYBACK_STATE_NAME_MAP.containsKey(state)) {
			stateString = PLAYBACK_STATE_NAME_MAP.get(state);
		}
		return String.format(PLAYBACK_STATE_FORMAT, state, stateString);
	}
	
}
