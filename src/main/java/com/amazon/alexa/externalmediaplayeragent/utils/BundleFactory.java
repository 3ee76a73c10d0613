/*
 * Returns a new empty Android Bundle on each call, so callers get bundles through injection.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BundleFactory {
    @Inject
    public BundleFactory() {
    }

    public Bundle createBundle() {
        return new Bundle();
    }
}
