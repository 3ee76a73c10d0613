/*
 * Holds the parameters of an Alexa.SeekController SetSeekPosition directive for one player, which
 * names an absolute position rather than an offset. Jackson builds it through the annotated
 * constructor, with the raw directive injected and playerId required. The target is read through
 * the fluent getter positionMilliseconds().
 */
package com.amazon.alexa.externalmediaplayeragent.directives.providers.seekcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveProvider;
import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.experimental.Accessors;

@Getter
@Accessors(fluent = true)
public class SetSeekPositionDirectiveProvider extends PlayerTargetedDirectiveProvider {
  public static final String NAME = "SetSeekPosition";
  public static final String NAMESPACE = "Alexa.SeekController";

  /**
   * Absolute target position in milliseconds. Unlike playerId, it is not marked required.
   */
  private final long positionMilliseconds;

  @JsonCreator
  public SetSeekPositionDirectiveProvider(@JacksonInject Directive v2Directive,
                                          @JsonProperty(value = "playerId", required = true) String playerId,
                                          @JsonProperty("positionMilliseconds") long positionMilliseconds) {
    super(v2Directive, playerId);
    this.positionMilliseconds = positionMilliseconds;
  }
}
