/* Stand-in for the voice service's client library: what a client call's callback receives. */
package amazon.speech.simclient.common;

/**
 * Outcome of a client call, as its callers read it.
 */
public class ClientResult {
    private final boolean retryable;

    protected ClientResult(boolean retryable) {
        this.retryable = retryable;
    }

    /**
     * @return whether the same call may succeed when made again
     */
    public boolean isRetryable() {
        return retryable;
    }
}
