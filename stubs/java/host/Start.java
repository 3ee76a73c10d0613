/* Stand-in for the Android host: the start. Robolectric plays the device, StartHost delivers an intents file. */
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * {@code java host.Start INTENTS_FILE}: runs {@link StartHost} under Robolectric and exits with 0
 * when every step of the file was delivered.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: host.Start INTENTS_FILE");
            System.exit(2);
        }
        System.setProperty(StartHost.INTENTS_PROPERTY, args[0]);
        final Result result = new JUnitCore().run(StartHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
