package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;

import lombok.Generated;

public class SkipToPreviousControl extends TransportControl {

  @Override
  public void execute(@Nonnull MediaControllerCompat controller) {
    controller.getTransportControls().skipToPrevious();
  }

  @Override
  public boolean isSupported(@Nonnull MediaControllerCompat controller) {
    return supportsAnyAction(controller, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
  }

  @Override
  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public String toString() {
    return "SkipToPreviousControl()";
  }
}
