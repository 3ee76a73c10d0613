/* Stand-in for the voice service's client library: the outcome of sending an event. */
package amazon.speech.simclient.event;

/**
 * Outcome of {@link EventClient#sendEvent}.
 */
public class EventResult {
    private final boolean success;
    private final boolean retryable;

    public EventResult(boolean success, boolean retryable) {
        this.success = success;
        this.retryable = retryable;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * @return whether sending again may succeed
     */
    public boolean isRetryable() {
        return retryable;
    }
}
