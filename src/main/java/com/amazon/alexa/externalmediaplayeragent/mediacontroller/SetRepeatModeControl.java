package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;

import lombok.Generated;

public class SetRepeatModeControl extends TransportControl {

  private final int repeatMode;

  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public SetRepeatModeControl(int repeatMode) {
    this.repeatMode = repeatMode;
  }

  @Override
  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public String toString() {
    return "SetRepeatModeControl(repeatMode=" + repeatMode() + ")";
  }

  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public int repeatMode() {
    return repeatMode;
  }

  @Override
  public void execute(@Nonnull MediaControllerCompat controller) {
    controller.getTransportControls().setRepeatMode(repeatMode);
  }

  @Override
  public boolean isSupported(@Nonnull MediaControllerCompat controller) {
    return supportsAnyAction(controller, PlaybackStateCompat.ACTION_SET_REPEAT_MODE);
  }
}
