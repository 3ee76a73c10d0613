/*
 * Provides the MetricsFactory by asking DCMMetricsFactoryProvider for the first-party factory
 * bound to the given Context, and @Singleton keeps one instance per component.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.content.Context;

import com.amazon.alexa.flexiblemetrics.dcm.DCMMetricsFactoryProvider;
import com.amazon.client.metrics.common.MetricsFactory;

import dagger.Provides;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

@dagger.Module
public class MetricsManagerModule {

    @Provides
    @Singleton
    public MetricsFactory provideMetricsFactory(@Nonnull Context context) {
        return new DCMMetricsFactoryProvider().getFirstPartyMetricsFactory(context);
    }

}
