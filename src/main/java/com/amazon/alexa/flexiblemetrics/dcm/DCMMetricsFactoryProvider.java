package com.amazon.alexa.flexiblemetrics.dcm;

import android.content.Context;

import com.amazon.client.metrics.common.MetricsFactory;

/**
 * Hands out the metrics service client's factory.
 */
public class DCMMetricsFactoryProvider {

    /**
     * @param context Android context of the reporting app
     * @return the metrics factory that first-party apps record through, the same one every call
     */
    public MetricsFactory getFirstPartyMetricsFactory(Context context) {
        return MetricsFactory.getInstance(context);
    }
}
