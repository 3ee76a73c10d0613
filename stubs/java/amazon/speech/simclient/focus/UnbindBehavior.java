/* Stand-in for the voice service's client library: what happens to focus when a focus client goes away. */
package amazon.speech.simclient.focus;

/**
 * What the service does with the focus a client holds when the client unbinds.
 */
public enum UnbindBehavior {
    /** The focus the client holds is released. */
    RELEASE_FOCUS
}
