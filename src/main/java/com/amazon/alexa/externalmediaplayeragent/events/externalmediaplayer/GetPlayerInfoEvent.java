/*
 * AudioPlayer.GetPlayerInfo event payload. It carries an audio item id and a screen width, both as
 * strings, plus a fixed set of allowlisted player ids.
 */
package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableSet;

import lombok.Value;

@Value
public class GetPlayerInfoEvent implements Event {
  public static final String NAMESPACE = "AudioPlayer";
  public static final String NAME = "GetPlayerInfo";

  /**
   * Holds a single entry, and as an ImmutableSet it cannot be changed at runtime.
   */
  public static final ImmutableSet<String> ALLOWLISTED_PLAYERS = ImmutableSet.of("Spotify:ESDK");

  @JsonProperty("audioItemId")
  String audioItemId;

  @JsonProperty("screenWidth")
  String screenWidth;

  @Override
  public String name() {
    return NAME;
  }

  @Override
  public String namespace() {
    return NAMESPACE;
  }
}
