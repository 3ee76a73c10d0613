/* Stand-in for the voice service's client library: the outcome of a focus change. */
package amazon.speech.simclient.focus;

import amazon.speech.simclient.common.ClientResult;

/**
 * Outcome of an {@link ExplicitFocusClient} call.
 */
public class FocusModificationResult extends ClientResult {
    public FocusModificationResult(boolean retryable) {
        super(retryable);
    }
}
