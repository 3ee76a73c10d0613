package com.amazon.alexa.flexiblemetrics.dcm;

import com.amazon.client.metrics.common.Channel;
import com.amazon.client.metrics.common.MetricEvent;
import com.amazon.client.metrics.common.MetricsFactory;
import com.amazon.client.metrics.common.Priority;

/**
 * Publishes data points to the metrics service, each as its own metric event under one program and
 * source, recorded with one priority and channel.
 */
public class DCMMetricsPublisher {
    /**
     * The string data point that carries the product type next to each count.
     */
    static final String PRODUCT_TYPE_KEY = "productType";

    private final MetricsFactory mMetricsFactory;
    private final String mProgramName;
    private final String mSourceName;
    private final Priority mPriority;
    private final Channel mChannel;

    public DCMMetricsPublisher(MetricsFactory metricsFactory,
                               String programName,
                               String sourceName,
                               Priority priority,
                               Channel channel) {
        mMetricsFactory = metricsFactory;
        mProgramName = programName;
        mSourceName = sourceName;
        mPriority = priority;
        mChannel = channel;
    }

    /**
     * Records one event holding the count under metricName and the product type as a string.
     * @param metricName the name of the counter
     * @param productType what the count is about
     * @param count the value to record
     */
    public void reportCount(String metricName, String productType, double count) {
        MetricEvent event = mMetricsFactory.createMetricEvent(mProgramName, mSourceName);
        event.addCounter(metricName, count);
        event.addString(PRODUCT_TYPE_KEY, productType);
        mMetricsFactory.record(event, mPriority, mChannel);
    }
}
