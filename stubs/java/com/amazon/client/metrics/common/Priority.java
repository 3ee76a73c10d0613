/* Stand-in for the metrics service's client library: how urgently a recorded event is sent. */
package com.amazon.client.metrics.common;

public enum Priority {
    NORMAL
}
