/* Stand-in for the metrics service's client library: creates metric events and records them.
 * Instead of sending to the service it keeps every recorded event in memory (for tests) and prints
 * one line per recorded event to System.out:
 *   [Metrics] <program> <source> <counter>=<value> ... <string>=<value> ... priority=<p> channel=<c>
 */
package com.amazon.client.metrics.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MetricsFactory {
    private static MetricsFactory sInstance;

    private final List<RecordedMetric> mRecorded = new ArrayList<>();

    MetricsFactory() {
    }

    /**
     * One client per process, as there is one metrics service per device.
     * @param context the calling app's context
     */
    public static synchronized MetricsFactory getInstance(Context context) {
        Objects.requireNonNull(context, "context");
        if (sInstance == null) {
            sInstance = new MetricsFactory();
        }
        return sInstance;
    }

    public MetricEvent createMetricEvent(String program, String source) {
        return new MetricEvent(program, source);
    }

    /**
     * Records the event as it is now; later changes to the event are not seen.
     */
    public void record(MetricEvent event, Priority priority, Channel channel) {
        Objects.requireNonNull(event, "event");
        Objects.requireNonNull(priority, "priority");
        Objects.requireNonNull(channel, "channel");
        RecordedMetric recorded = new RecordedMetric(event.getProgram(), event.getSource(),
                event.getCounters(), event.getStrings(), priority, channel);
        synchronized (mRecorded) {
            mRecorded.add(recorded);
        }
        System.out.println(recorded);
    }

    /**
     * @return the events recorded so far, oldest first
     */
    public List<RecordedMetric> getRecordedMetrics() {
        synchronized (mRecorded) {
            return Collections.unmodifiableList(new ArrayList<>(mRecorded));
        }
    }

    /**
     * Forgets the events recorded so far.
     */
    public void clearRecordedMetrics() {
        synchronized (mRecorded) {
            mRecorded.clear();
        }
    }

    /**
     * A snapshot of one recorded event.
     */
    public static final class RecordedMetric {
        private final String mProgram;
        private final String mSource;
        private final Map<String, Double> mCounters;
        private final Map<String, String> mStrings;
        private final Priority mPriority;
        private final Channel mChannel;

        RecordedMetric(String program, String source, Map<String, Double> counters,
                       Map<String, String> strings, Priority priority, Channel channel) {
            mProgram = program;
            mSource = source;
            mCounters = counters;
            mStrings = strings;
            mPriority = priority;
            mChannel = channel;
        }

        public String getProgram() {
            return mProgram;
        }

        public String getSource() {
            return mSource;
        }

        public Map<String, Double> getCounters() {
            return mCounters;
        }

        public Map<String, String> getStrings() {
            return mStrings;
        }

        public Priority getPriority() {
            return mPriority;
        }

        public Channel getChannel() {
            return mChannel;
        }

        @Override
        public String toString() {
            StringBuilder line = new StringBuilder("[Metrics] ")
                    .append(mProgram).append(' ').append(mSource);
            for (Map.Entry<String, Double> counter : mCounters.entrySet()) {
                line.append(' ').append(counter.getKey()).append('=').append(counter.getValue());
            }
            for (Map.Entry<String, String> string : mStrings.entrySet()) {
                line.append(' ').append(string.getKey()).append('=').append(string.getValue());
            }
            return line.append(" priority=").append(mPriority)
                    .append(" channel=").append(mChannel).toString();
        }
    }
}
