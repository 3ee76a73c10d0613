package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;

import lombok.Generated;

public class StopControl extends TransportControl {

  @Override
  public void execute(@Nonnull MediaControllerCompat controller) {
    controller.getTransportControls().stop();
  }

  @Override
  public boolean isSupported(@Nonnull MediaControllerCompat controller) {
    return supportsAnyAction(controller, PlaybackStateCompat.ACTION_STOP);
  }

  @Override
  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public String toString() {
    return "StopControl()";
  }
}
