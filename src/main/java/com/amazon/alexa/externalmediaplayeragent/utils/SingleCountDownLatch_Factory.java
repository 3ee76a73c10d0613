/*
 * Dagger provider for SingleCountDownLatch that builds a new latch on each get() and passes it
 * through the stored MembersInjector before returning it. Every call yields a separate latch with
 * count one, so code that signals and code that awaits must hold the same instance.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SingleCountDownLatch_Factory implements Factory<SingleCountDownLatch> {
  private final MembersInjector<SingleCountDownLatch> singleCountDownLatchMembersInjector;

  public SingleCountDownLatch_Factory(
      MembersInjector<SingleCountDownLatch> singleCountDownLatchMembersInjector) {
    this.singleCountDownLatchMembersInjector = singleCountDownLatchMembersInjector;
  }

  @Override
  public SingleCountDownLatch get() {
    return MembersInjectors.injectMembers(
        singleCountDownLatchMembersInjector, new SingleCountDownLatch());
  }

  public static Factory<SingleCountDownLatch> create(
      MembersInjector<SingleCountDownLatch> singleCountDownLatchMembersInjector) {
    return new SingleCountDownLatch_Factory(singleCountDownLatchMembersInjector);
  }
}
