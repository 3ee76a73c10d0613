/* Stand-in for the voice service's client library: answer to removing device context. */
package amazon.speech.simclient.context;

/**
 * Receives the outcome of {@link ContextClient#removeDeviceContext}.
 */
public interface DeviceContextRemoveCallback {
    void onFinished(DeviceContextRemoveResult result);
}
