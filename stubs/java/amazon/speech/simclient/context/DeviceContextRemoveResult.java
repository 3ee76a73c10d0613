/* Stand-in for the voice service's client library: the outcome of removing device context. */
package amazon.speech.simclient.context;

/**
 * Outcome of {@link ContextClient#removeDeviceContext}.
 */
public class DeviceContextRemoveResult {
    private final boolean success;
    private final boolean retryable;

    public DeviceContextRemoveResult(boolean success, boolean retryable) {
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
