/*
 * ExternalMediaPlayer.AuthorizationComplete event. It lists the players that were authorized, each
 * with its playerId and skillToken, and the players that were deauthorized, each identified by
 * localPlayerId. Lombok @Value makes the fields private and final and adds getters and an all-args
 * constructor. Jackson writes the two lists under the names authorized and deauthorized.
 */
package com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Value;

@Value
public class AuthorizationCompleteEvent implements Event {
  private static final String NAMESPACE = "ExternalMediaPlayer";
  private static final String NAME = "AuthorizationComplete";

  @JsonProperty("authorized")
  List<AuthorizedPlayer> authorized;
  @JsonProperty("deauthorized")
  List<DeauthorizedPlayer> deauthorized;

  @Value
  public static class AuthorizedPlayer {
    @JsonProperty("playerId")
    String playerId;
    @JsonProperty("skillToken")
    String skillToken;
  }

  @Value
  public static class DeauthorizedPlayer {
    @JsonProperty("localPlayerId")
    String localPlayerId;
  }

  @Override
  public String name() {
    return NAME;
  }

  @Override
  public String namespace() {
    return NAMESPACE;
  }
}
