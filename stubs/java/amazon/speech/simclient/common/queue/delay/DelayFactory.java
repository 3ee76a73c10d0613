/* Stand-in for the voice service's client library: builds the delay policies used by queue requests. */
package amazon.speech.simclient.common.queue.delay;

/**
 * Factory for {@link Delay} policies.
 */
public final class DelayFactory {

    private DelayFactory() {
    }

    /**
     * The same delay for every retry number.
     *
     * @param delayMillis the delay in milliseconds
     */
    public static Delay fixed(final long delayMillis) {
        if (delayMillis < 0) {
            throw new IllegalArgumentException("delayMillis must not be negative");
        }
        return new Delay() {
            @Override
            public long getDelayMillis(int retryNumber) {
                return delayMillis;
            }

            @Override
            public String toString() {
                return "fixed(" + delayMillis + " ms)";
            }
        };
    }

    /**
     * Doubles the delay with each retry number, starting at {@code initialDelayMillis} for retry
     * number 0, and never exceeds {@code maxDelayMillis}.
     *
     * @param initialDelayMillis the delay for retry number 0
     * @param maxDelayMillis the cap
     */
    public static Delay exponentialWithMaxDelay(final long initialDelayMillis, final long maxDelayMillis) {
        if (initialDelayMillis < 0 || maxDelayMillis < initialDelayMillis) {
            throw new IllegalArgumentException("need 0 <= initialDelayMillis <= maxDelayMillis");
        }
        return new Delay() {
            @Override
            public long getDelayMillis(int retryNumber) {
                long delay = initialDelayMillis;
                for (int i = 0; i < retryNumber && delay < maxDelayMillis && delay > 0; i++) {
                    delay *= 2;
                }
                return Math.min(delay, maxDelayMillis);
            }

            @Override
            public String toString() {
                return "exponential(" + initialDelayMillis + " ms, max " + maxDelayMillis + " ms)";
            }
        };
    }
}
