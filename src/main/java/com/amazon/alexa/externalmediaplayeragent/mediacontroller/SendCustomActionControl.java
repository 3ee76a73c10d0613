package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Generated;

public class SendCustomActionControl extends TransportControl {

  @Nonnull
  private final String action;
  @Nullable
  private final Bundle bundle;
  private final boolean checkSupported;

  @Override
  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public String toString() {
    return "SendCustomActionControl(action=" + action + ", checkSupported=" + checkSupported + ")";
  }

  SendCustomActionControl(@Nonnull String action, @Nullable Bundle bundle, boolean checkSupported) {
    this.action = action;
    this.bundle = bundle;
    this.checkSupported = checkSupported;
  }

  @Override
  public void execute(@Nonnull MediaControllerCompat controller) {
    controller.getTransportControls().sendCustomAction(action, bundle);
  }

  @Override
  public boolean isSupported(@Nonnull MediaControllerCompat controller) {
    if (!checkSupported) {
      return true;
    }
    PlaybackStateCompat playbackStateCompat = controller.getPlaybackState();
    if (playbackStateCompat == null) {
      return false;
    }
    for (PlaybackStateCompat.CustomAction customAction : playbackStateCompat.getCustomActions()) {
      if (action.equals(customAction.getAction())) {
        return true;
      }
    }
    return false;
  }
}
