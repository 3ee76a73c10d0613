/* Stand-in for the device's runtime-persistence platform service ("runtimepersistentservice"): keeps which features ask to stay running. */
package com.amazon.fireos.runtimepersistent;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The platform service that keeps a published feature's process running. This stand-in is what
 * the host registers as the {@code runtimepersistentservice} system service: it prints each call as
 * {@code [RuntimePersistentManager] publishFeature <feature> <persistent>} and keeps the latest
 * value per feature for {@link #published}.
 */
public class RuntimePersistentManager {
    private static final Map<String, Boolean> FEATURES = new HashMap<>();

    /**
     * Publishes whether the feature's process is to be kept running.
     */
    public void publishFeature(@Nonnull String feature, boolean persistent) {
        System.out.println("[RuntimePersistentManager] publishFeature " + feature + " " + persistent);
        synchronized (FEATURES) {
            FEATURES.put(feature, persistent);
        }
    }

    /**
     * @return the latest value published for the feature, or null if none was
     */
    @Nullable
    public static Boolean published(@Nonnull String feature) {
        synchronized (FEATURES) {
            return FEATURES.get(feature);
        }
    }

    /**
     * Forgets what was published.
     */
    public static void clear() {
        synchronized (FEATURES) {
            FEATURES.clear();
        }
    }
}
