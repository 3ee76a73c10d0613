/* Stand-in for the voice service's client library: the outcome of adding device context. */
package amazon.speech.simclient.context;

import amazon.speech.simclient.common.ClientResult;

/**
 * Outcome of {@link ContextClient#addDeviceContext}.
 */
public class DeviceContextAddResult extends ClientResult {
    public DeviceContextAddResult(boolean retryable) {
        super(retryable);
    }
}
