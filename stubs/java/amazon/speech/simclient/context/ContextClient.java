/* Stand-in for the voice service's client library: the client that keeps the device context in the voice service. */
package amazon.speech.simclient.context;

import amazon.speech.simclient.common.BaseClient;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Adds and removes device context, keyed by namespace and name, in the voice service. This
 * stand-in prints each call as {@code [ContextClient] addDeviceContext <namespace>.<name> <payload>}
 * or {@code [ContextClient] removeDeviceContext <namespace>.<name>}, records it for
 * {@link #calls()}, keeps the current context for {@link #deviceContext} and answers with a
 * success result, synchronously. While the service is not connected it records nothing and
 * answers with a retryable failure.
 */
public class ContextClient extends BaseClient {
    public static final String ADD = "addDeviceContext";
    public static final String REMOVE = "removeDeviceContext";

    private static final Object LOCK = new Object();
    private static final List<Call> CALLS = new ArrayList<>();
    private static final Map<String, String> CURRENT = new HashMap<>();

    public ContextClient(@Nonnull Context context) {
    }

    /**
     * Sets (adds or replaces) the device context for the namespace and name.
     *
     * @param namespace the context's namespace
     * @param name the context's name
     * @param payload the context as JSON text
     * @param persist whether the service keeps the context until it is removed
     * @param callback receives the outcome
     */
    public void addDeviceContext(@Nonnull String namespace,
                                 @Nonnull String name,
                                 @Nonnull String payload,
                                 boolean persist,
                                 @Nonnull DeviceContextAddCallback callback) {
        if (!isRealServiceConnected()) {
            report("[ContextClient] " + ADD + " " + namespace + "." + name + " not connected");
            callback.onFinished(new DeviceContextAddResult(true));
            return;
        }
        report("[ContextClient] " + ADD + " " + namespace + "." + name + " " + payload);
        synchronized (LOCK) {
            CALLS.add(new Call(ADD, namespace, name, payload, persist));
            CURRENT.put(key(namespace, name), payload);
        }
        callback.onFinished(new DeviceContextAddResult(false));
    }

    /**
     * Removes the device context for the namespace and name.
     */
    public void removeDeviceContext(@Nonnull String namespace,
                                    @Nonnull String name,
                                    @Nonnull DeviceContextRemoveCallback callback) {
        if (!isRealServiceConnected()) {
            report("[ContextClient] " + REMOVE + " " + namespace + "." + name + " not connected");
            callback.onFinished(new DeviceContextRemoveResult(true));
            return;
        }
        report("[ContextClient] " + REMOVE + " " + namespace + "." + name);
        synchronized (LOCK) {
            CALLS.add(new Call(REMOVE, namespace, name, null, false));
            CURRENT.remove(key(namespace, name));
        }
        callback.onFinished(new DeviceContextRemoveResult(false));
    }

    /**
     * @return a copy of the calls received so far, oldest first
     */
    @Nonnull
    public static List<Call> calls() {
        synchronized (LOCK) {
            return new ArrayList<>(CALLS);
        }
    }

    /**
     * @return the payload currently held for the namespace and name, or null if none
     */
    @Nullable
    public static String deviceContext(@Nonnull String namespace, @Nonnull String name) {
        synchronized (LOCK) {
            return CURRENT.get(key(namespace, name));
        }
    }

    /**
     * Forgets the calls received and the context held so far.
     */
    public static void clear() {
        synchronized (LOCK) {
            CALLS.clear();
            CURRENT.clear();
        }
    }

    private static String key(String namespace, String name) {
        return namespace + "." + name;
    }

    /**
     * One call as the service received it.
     */
    public static final class Call {
        @Nonnull
        private final String operation;
        @Nonnull
        private final String namespace;
        @Nonnull
        private final String name;
        @Nullable
        private final String payload;
        private final boolean persist;

        Call(@Nonnull String operation, @Nonnull String namespace, @Nonnull String name,
             @Nullable String payload, boolean persist) {
            this.operation = operation;
            this.namespace = namespace;
            this.name = name;
            this.payload = payload;
            this.persist = persist;
        }

        /**
         * @return {@link #ADD} or {@link #REMOVE}
         */
        @Nonnull
        public String getOperation() {
            return operation;
        }

        @Nonnull
        public String getNamespace() {
            return namespace;
        }

        @Nonnull
        public String getName() {
            return name;
        }

        /**
         * @return the payload JSON text; null for a removal
         */
        @Nullable
        public String getPayload() {
            return payload;
        }

        public boolean isPersist() {
            return persist;
        }

        @Override
        public String toString() {
            return operation + " " + namespace + "." + name + (payload == null ? "" : " " + payload);
        }
    }
}
