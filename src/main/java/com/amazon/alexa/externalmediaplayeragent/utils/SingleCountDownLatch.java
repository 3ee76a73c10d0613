/*
 * A CountDownLatch fixed at a count of one, so a single countDown() releases every waiter.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class SingleCountDownLatch extends CountDownLatch {

    @Inject
    public SingleCountDownLatch() {
        super(1);
    }
}
