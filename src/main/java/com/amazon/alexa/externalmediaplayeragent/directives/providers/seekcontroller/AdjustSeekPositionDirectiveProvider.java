/*
 * Holds the parameters of an Alexa.SeekController AdjustSeekPosition directive for one player.
 * Jackson builds it through the annotated constructor: the raw directive is injected rather than
 * read from JSON, and playerId must be present in the payload. The offset is then read through the
 * fluent getter deltaPositionMilliseconds().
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
public class AdjustSeekPositionDirectiveProvider extends PlayerTargetedDirectiveProvider {
  public static final String NAME = "AdjustSeekPosition";
  public static final String NAMESPACE = "Alexa.SeekController";
  /**
   * Relative offset to seek by, in milliseconds. Unlike playerId, it is not marked required.
   */
  private final long deltaPositionMilliseconds;

  @JsonCreator
  public AdjustSeekPositionDirectiveProvider(@JacksonInject Directive v2Directive,
                                             @JsonProperty(value = "playerId", required = true) String playerId,
                                             @JsonProperty("deltaPositionMilliseconds") long deltaPositionMilliseconds) {
    super(v2Directive, playerId);
    this.deltaPositionMilliseconds = deltaPositionMilliseconds;
  }
}
