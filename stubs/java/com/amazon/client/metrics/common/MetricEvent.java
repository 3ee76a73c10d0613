/* Stand-in for the metrics service's client library: one metric event, a program and source with
 * named data points, built by the caller and handed to MetricsFactory.record. */
package com.amazon.client.metrics.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MetricEvent {
    private final String mProgram;
    private final String mSource;
    // Insertion order, so a recorded event lists its data points as they were added.
    private final Map<String, Double> mCounters = new LinkedHashMap<>();
    private final Map<String, String> mStrings = new LinkedHashMap<>();

    /**
     * Made by {@link MetricsFactory#createMetricEvent(String, String)}.
     */
    MetricEvent(String program, String source) {
        mProgram = requireName(program, "program");
        mSource = requireName(source, "source");
    }

    /**
     * Adds value to the counter of that name, which starts at 0.
     */
    public synchronized void addCounter(String name, double value) {
        mCounters.merge(requireName(name, "counter name"), value, Double::sum);
    }

    /**
     * Sets the string data point of that name, replacing an earlier value.
     */
    public synchronized void addString(String name, String value) {
        mStrings.put(requireName(name, "string name"), value);
    }

    public String getProgram() {
        return mProgram;
    }

    public String getSource() {
        return mSource;
    }

    /**
     * @return a copy of the counters, by name
     */
    public synchronized Map<String, Double> getCounters() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(mCounters));
    }

    /**
     * @return a copy of the string data points, by name
     */
    public synchronized Map<String, String> getStrings() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(mStrings));
    }

    // The service keys everything by name, so an unnamed data point is refused.
    private static String requireName(String name, String what) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException(what + " must not be null or empty");
        }
        return name;
    }
}
