/* Stand-in for the voice service's client library: the client that acquires and releases focus in the voice service. */
package amazon.speech.simclient.focus;

import amazon.speech.simclient.common.BaseClient;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Acquires, releases and clears focus on a channel of the voice service on behalf of a namespace.
 * This stand-in prints each call as {@code [ExplicitFocusClient] <operation> <namespace> channel=<n>},
 * records it for {@link #calls()}, keeps which namespace holds each channel for
 * {@link #focusHolder} and answers with a success result, synchronously. While the service is not
 * connected it records nothing and answers with a retryable failure.
 */
public class ExplicitFocusClient extends BaseClient {
    public static final String ACQUIRE = "acquireFocus";
    public static final String RELEASE = "releaseFocus";
    public static final String CLEAR = "clearFocus";

    private static final Object LOCK = new Object();
    private static final List<Call> CALLS = new ArrayList<>();
    private static final Map<Integer, String> HOLDERS = new HashMap<>();

    @Nonnull
    private final UnbindBehavior unbindBehavior;

    public ExplicitFocusClient(@Nonnull Context context, @Nonnull UnbindBehavior unbindBehavior) {
        this.unbindBehavior = unbindBehavior;
    }

    /**
     * Gives the channel's focus to the namespace.
     */
    public void acquireFocus(@Nonnull String namespace, int channel, @Nonnull FocusModificationCallback callback) {
        modify(ACQUIRE, namespace, channel, callback);
    }

    /**
     * Gives up the channel's focus if the namespace holds it.
     */
    public void releaseFocus(@Nonnull String namespace, int channel, @Nonnull FocusModificationCallback callback) {
        modify(RELEASE, namespace, channel, callback);
    }

    /**
     * Clears the channel's focus, whoever holds it.
     */
    public void clearFocus(@Nonnull String namespace, int channel, @Nonnull FocusModificationCallback callback) {
        modify(CLEAR, namespace, channel, callback);
    }

    private void modify(String operation, String namespace, int channel, FocusModificationCallback callback) {
        if (!isRealServiceConnected()) {
            report("[ExplicitFocusClient] " + operation + " " + namespace + " channel=" + channel + " not connected");
            callback.onFinished(new FocusModificationResult(true));
            return;
        }
        report("[ExplicitFocusClient] " + operation + " " + namespace + " channel=" + channel);
        synchronized (LOCK) {
            CALLS.add(new Call(operation, namespace, channel));
            if (ACQUIRE.equals(operation)) {
                HOLDERS.put(channel, namespace);
            } else if (CLEAR.equals(operation) || namespace.equals(HOLDERS.get(channel))) {
                HOLDERS.remove(channel);
            }
        }
        callback.onFinished(new FocusModificationResult(false));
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
     * @return the namespace holding the channel's focus, or null if none
     */
    @Nullable
    public static String focusHolder(int channel) {
        synchronized (LOCK) {
            return HOLDERS.get(channel);
        }
    }

    /**
     * Forgets the calls received and the focus held so far.
     */
    public static void clear() {
        synchronized (LOCK) {
            CALLS.clear();
            HOLDERS.clear();
        }
    }

    /**
     * One call as the service received it.
     */
    public static final class Call {
        @Nonnull
        private final String operation;
        @Nonnull
        private final String namespace;
        private final int channel;

        Call(@Nonnull String operation, @Nonnull String namespace, int channel) {
            this.operation = operation;
            this.namespace = namespace;
            this.channel = channel;
        }

        /**
         * @return {@link #ACQUIRE}, {@link #RELEASE} or {@link #CLEAR}
         */
        @Nonnull
        public String getOperation() {
            return operation;
        }

        @Nonnull
        public String getNamespace() {
            return namespace;
        }

        public int getChannel() {
            return channel;
        }

        @Override
        public String toString() {
            return operation + " " + namespace + " channel=" + channel;
        }
    }
}
