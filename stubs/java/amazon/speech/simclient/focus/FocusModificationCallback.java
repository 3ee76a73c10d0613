/* Stand-in for the voice service's client library: answer to a focus change. */
package amazon.speech.simclient.focus;

/**
 * Receives the outcome of an {@link ExplicitFocusClient} call.
 */
public interface FocusModificationCallback {
    void onFinished(FocusModificationResult result);
}
