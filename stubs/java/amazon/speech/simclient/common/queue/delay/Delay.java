/* Stand-in for the voice service's client library: a delay policy for request queue timeouts and retries. */
package amazon.speech.simclient.common.queue.delay;

/**
 * How long to wait, depending on how many retries a queue request has already made.
 */
public interface Delay {
    /**
     * @param retryNumber 0 for the first invocation of a request, 1 for its first retry, and so on
     * @return the delay in milliseconds, never negative
     */
    long getDelayMillis(int retryNumber);
}
