/* Stand-in for the voice service's client library: the outcome of a focus change. */
package amazon.speech.simclient.focus;

/**
 * Outcome of an {@link ExplicitFocusClient} call.
 */
public class FocusModificationResult {
    private final boolean success;
    private final boolean retryable;

    public FocusModificationResult(boolean success, boolean retryable) {
        this.success = success;
        this.retryable = retryable;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * @return whether trying again may succeed
     */
    public boolean isRetryable() {
        return retryable;
    }
}
