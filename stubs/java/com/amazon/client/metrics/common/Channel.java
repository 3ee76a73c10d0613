/* Stand-in for the metrics service's client library: the channel a recorded event travels on;
 * ANONYMOUS events carry no account. */
package com.amazon.client.metrics.common;

public enum Channel {
    ANONYMOUS
}
