package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.utils.PlaybackClock;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;

import lombok.Generated;

public class RelativeSeekToControl extends TransportControl {

  private static final NiceLogger LOGGER = Logger.forClass(RelativeSeekToControl.class);

  private final long seekDelta;
  @Nonnull
  private final PlaybackClock playbackClock;

  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public RelativeSeekToControl(long seekDelta, @Nonnull PlaybackClock playbackClock) {
    if (playbackClock == null) {
      throw new IllegalArgumentException("playbackClock is null");
    }
    this.seekDelta = seekDelta;
    this.playbackClock = playbackClock;
  }

  @Override
  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public String toString() {
    return "RelativeSeekToControl(seekDelta=" + seekDelta() + ", playbackClock=" + playbackClock() + ")";
  }

  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public long seekDelta() {
    return seekDelta;
  }

  @Nonnull
  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public PlaybackClock playbackClock() {
    return playbackClock;
  }

  @Override
  public void execute(@Nonnull MediaControllerCompat controller) {
    PlaybackStateCompat playbackState = controller.getPlaybackState();
    long seekPosition = Math.max(0, seekDelta + playbackClock.effectivePosition(playbackState));
    LOGGER.i("Seeking to: " + seekPosition);
    controller.getTransportControls().seekTo(seekPosition);
  }

  @Override
  public boolean isSupported(@Nonnull MediaControllerCompat controller) {
    return supportsAnyAction(controller, PlaybackStateCompat.ACTION_SEEK_TO);
  }
}
