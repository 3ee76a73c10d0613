/* Stand-in for the voice service's client library: the outcome of removing device context. */
package amazon.speech.simclient.context;

import amazon.speech.simclient.common.ClientResult;

/**
 * Outcome of {@link ContextClient#removeDeviceContext}.
 */
public class DeviceContextRemoveResult extends ClientResult {
    public DeviceContextRemoveResult(boolean retryable) {
        super(retryable);
    }
}
