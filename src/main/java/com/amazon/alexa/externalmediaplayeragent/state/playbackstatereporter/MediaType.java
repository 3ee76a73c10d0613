package com.amazon.alexa.externalmediaplayeragent.state.playbackstatereporter;

/**
 * Template for an item in the "value" object of the ExternalMediaPlayer.ReportPlaybackState event.
 */
public interface MediaType {
    /**
     * Returned value becomes the "type" field of Media, next to this object as "value".
     */
    String type();
}
