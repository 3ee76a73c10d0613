/* Stand-in for the voice service's client library: answer to sending an event. */
package amazon.speech.simclient.event;

/**
 * Receives the outcome of {@link EventClient#sendEvent}.
 */
public interface EventStatusCallback {
    void onResult(EventResult result);
}
