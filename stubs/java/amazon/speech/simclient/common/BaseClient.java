/* Stand-in for the voice service's client library: base of the clients that talk to the voice service. */
package amazon.speech.simclient.common;

/**
 * Common part of the service clients. The stand-in service is reachable unless a test says
 * otherwise through {@link #setServiceConnected(boolean)}.
 */
public abstract class BaseClient {
    private static volatile boolean serviceConnected = true;

    /**
     * @return whether the voice service is reachable, i.e. whether calls can be made now
     */
    public boolean isRealServiceConnected() {
        return serviceConnected;
    }

    /**
     * Makes the stand-in service reachable or not, for every client. Starts as reachable.
     */
    public static void setServiceConnected(boolean connected) {
        serviceConnected = connected;
    }

    /**
     * Prints one line of what the service received, so a run shows it.
     */
    protected static void report(String line) {
        System.out.println(line);
    }
}
