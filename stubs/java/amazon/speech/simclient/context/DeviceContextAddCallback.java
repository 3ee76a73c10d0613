/* Stand-in for the voice service's client library: answer to adding device context. */
package amazon.speech.simclient.context;

/**
 * Receives the outcome of {@link ContextClient#addDeviceContext}.
 */
public interface DeviceContextAddCallback {
    void onFinished(DeviceContextAddResult result);
}
