/*
 * Builds a new transport control on each call; it holds no state, so the injected singleton can be
 * shared.
 */
package com.amazon.alexa.externalmediaplayeragent.mediacontroller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransportControlFactory {

  @Inject
  public TransportControlFactory() {}

  public TransportControl launchSessionActivity(@Nonnull Context context,
      @Nonnull LaunchSessionActivityControl.Callback callback) {
    // The no-argument Handler binds to the calling thread's Looper, so call this on a thread with
    // one.
    return new LaunchSessionActivityControl(new WeakReference<>(context), callback, new Handler());
  }

  public TransportControl sendCustomAction(@Nonnull String action, @Nullable Bundle bundle,
      boolean checkIfSupported) {
    // With checkIfSupported false, the control reports itself supported without reading the
    // session.
    return new SendCustomActionControl(action, bundle, checkIfSupported);
  }

  public LazyControl lazy(long timeout, @Nonnull TimeUnit unit) {
    return new LazyControl(timeout, unit);
  }
}
