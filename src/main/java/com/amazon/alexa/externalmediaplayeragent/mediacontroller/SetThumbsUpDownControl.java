package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nonnull;

import lombok.Generated;

public class SetThumbsUpDownControl extends TransportControl {

  private static final NiceLogger LOGGER = Logger.forClass(SetThumbsUpDownControl.class);

  private static final RatingCompat THUMBS_UP = RatingCompat.newThumbRating(true);
  private static final RatingCompat THUMBS_DOWN = RatingCompat.newThumbRating(false);

  private final boolean isThumbUp;

  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public SetThumbsUpDownControl(boolean isThumbUp) {
    this.isThumbUp = isThumbUp;
  }

  @Override
  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public String toString() {
    return "SetThumbsUpDownControl(isThumbUp=" + isThumbUp() + ")";
  }

  @SuppressFBWarnings(justification = "generated code")
  @Generated
  public boolean isThumbUp() {
    return isThumbUp;
  }

  @Override
  public void execute(@Nonnull MediaControllerCompat controller) {
    LOGGER.i("Thumbs up?: " + isThumbUp);
    controller.getTransportControls().setRating(isThumbUp ? THUMBS_UP : THUMBS_DOWN);
  }

  @Override
  public boolean isSupported(@Nonnull MediaControllerCompat controller) {
    return controller.getRatingType() == RatingCompat.RATING_THUMB_UP_DOWN &&
        supportsAnyAction(controller, PlaybackStateCompat.ACTION_SET_RATING);
  }
}
