package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

/**
 * Non-error events that can be sent for a player.
 */
public enum DefaultPlayerEvent {
  /**
   * Constant names are sent verbatim as event descriptions and metric details, so renaming one
   * changes them.
   */
  PlaybackSessionStarted,
  PlaybackSessionEnded,
  PlaybackStarted,
  PlaybackStopped,
  PlaybackPrevious,
  PlaybackNext,
  TrackChanged,
  PlayModeChanged,
  GetPlayerInfo;
}
