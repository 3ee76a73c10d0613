package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;

import lombok.Generated;

public class SetShuffleModeControl extends TransportControl {

  private final int shuffleMode;

  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public SetShuffleModeControl(int shuffleMode) {
    this.shuffleMode = shuffleMode;
  }

  @Override
  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public String toString() {
    return "SetShuffleModeControl(shuffleMode=" + shuffleMode() + ")";
  }

  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public int shuffleMode() {
    return shuffleMode;
  }

  @Override
  public void execute(@Nonnull MediaControllerCompat controller) {
    controller.getTransportControls().setShuffleMode(shuffleMode);
  }

  @Override
  public boolean isSupported(@Nonnull MediaControllerCompat controller) {
    return supportsAnyAction(controller, PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE);
  }
}
