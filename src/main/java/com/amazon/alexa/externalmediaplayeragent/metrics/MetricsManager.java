/*
 * Reports occurrence counts for named metrics through a single DCM publisher that the constructor
 * builds from the injected MetricsFactory; recordOccurrenceCountOne sends 1.0 and
 * recordOccurrenceCountZero sends 0.0, each tagged with the caller's metric name and product type.
 */
package com.amazon.alexa.externalmediaplayeragent.metrics;

import com.amazon.alexa.flexiblemetrics.dcm.DCMMetricsPublisher;
import com.amazon.client.metrics.common.Channel;
import com.amazon.client.metrics.common.MetricsFactory;
import com.amazon.client.metrics.common.Priority;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MetricsManager {

    private static final String APP_NAME = "AlexaExternalMediaPlayerAgent";
    private static final double OCCURRENCE_COUNT_ONE = 1.0;
    private static final double OCCURRENCE_COUNT_ZERO = 0.0;

    private DCMMetricsPublisher dcmMetricsPublisher;

    @Inject
    public MetricsManager(MetricsFactory metricsFactory) {
        // APP_NAME fills both name arguments, with normal priority on the anonymous channel, so
        // every count from this instance shares these settings.
        dcmMetricsPublisher = new DCMMetricsPublisher(metricsFactory, APP_NAME, APP_NAME, Priority.NORMAL,
                Channel.ANONYMOUS);
    }

    public void recordOccurrenceCountOne(String metricName, String productType) {
        dcmMetricsPublisher.reportCount(metricName, productType, OCCURRENCE_COUNT_ONE);
    }

    public void recordOccurrenceCountZero(String metricName, String productType) {
        dcmMetricsPublisher.reportCount(metricName, productType, OCCURRENCE_COUNT_ZERO);
    }
}
