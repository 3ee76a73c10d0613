package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import javax.annotation.Nonnull;

/**
 * Represents an atomic media controller transport control, such as play, pause, stop, send custom
 * action, etc.
 *
 * A concrete transport control should have a singular responsibility -- executing itself as well as
 * report if it is supported by the current media session.
 */
public abstract class TransportControl {

  /**
   * Convenience method for determining if a {@link TransportControl} is supported by any of the
   * actions in {@code mask}.
   *
   * @param controller {@link MediaControllerCompat} to check if it is supported.
   * @param mask A bitfield of actions in {@link PlaybackStateCompat} to check.
   * @return True if there is any {@link PlaybackStateCompat#getActions()} that is also in
   *     {@code mask}.
   */
  static boolean supportsAnyAction(@Nonnull MediaControllerCompat controller, long mask) {
    // A session with no playback state yet reports no actions, so every control counts as
    // unsupported.
    PlaybackStateCompat playbackStateCompat = controller.getPlaybackState();
    // Any shared bit is enough: a mask combining several ACTION_ flags passes when the session
    // lists just one of them.
    return playbackStateCompat != null && (mask & playbackStateCompat.getActions()) != 0;
  }

  /** Execute the {@link TransportControl}. */
  public abstract void execute(@Nonnull MediaControllerCompat controller);

  /** Determine if the {@link TransportControl} is supported. */
  public abstract boolean isSupported(@Nonnull MediaControllerCompat controller);
}
