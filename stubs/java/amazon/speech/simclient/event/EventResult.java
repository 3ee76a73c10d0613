/* Stand-in for the voice service's client library: the outcome of sending an event. */
package amazon.speech.simclient.event;

import amazon.speech.simclient.common.ClientResult;

/**
 * Outcome of {@link EventClient#sendEvent}.
 */
public class EventResult extends ClientResult {
    public EventResult(boolean retryable) {
        super(retryable);
    }
}
