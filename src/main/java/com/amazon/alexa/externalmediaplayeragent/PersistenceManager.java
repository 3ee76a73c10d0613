/*
 * Looks up a system service by name and, through reflection, finds its publishFeature(String,
 * boolean) method. setPersistent then invokes that method with a fixed feature string and the
 * given flag. If the service is absent or the class or method cannot be found, the method
 * reference stays null and setPersistent only logs a warning. Lookup and invocation failures are
 * logged rather than thrown.
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

class PersistenceManager {

    // log tag
    private static final String TAG = "PersistenceManager";

    // ema publish and RPM flag param
    private static final String EMP_FEATURE = "com.amazon.alexa.externalmediaplayer";

    // RPM publishFeature method name
    private static final String PUBLISH_FEATURE = "publishFeature";

    // RPM service name and class name
    private static final String RUNTIME_PERSISTENT_SERVICE = "runtimepersistentservice";
    private static final String RUNTIME_PERSISTENT_MANAGER =
            "com.amazon.fireos.runtimepersistent.RuntimePersistentManager";

    // RPM manager
    private Object runtimePersistentManager = null;

    // publishFeature method
    private Method methodPublishFeature = null;

    // constructor
    @SuppressLint("WrongConstant")
    public PersistenceManager(Context context) {

        // Catches ClassNotFoundException and NoSuchMethodException, both
        // ReflectiveOperationException subclasses. methodPublishFeature then stays null.
        try {
            this.runtimePersistentManager =
                    context.getSystemService(RUNTIME_PERSISTENT_SERVICE);

            // Returns early so the reflective lookup is skipped, which leaves methodPublishFeature
            // null and turns setPersistent into a logged warning.
            if (runtimePersistentManager == null) {
                Log.w(TAG, "Could not load the persistence manager");
                return;
            }

            final Class<?> cls = Class.forName(RUNTIME_PERSISTENT_MANAGER);

            // The lookup needs an exact public signature: a String and a primitive boolean.
            this.methodPublishFeature = cls.getMethod(PUBLISH_FEATURE, String.class, boolean.class);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Failed to get RuntimePersistentManager" + e);
        }

    }

    public void setPersistent(boolean value) {
        if (methodPublishFeature != null) {
            try {
                Log.i(TAG, "Publishing persistence as: " + value);
                // The boolean is autoboxed for the reflective call and unboxed to match the
                // primitive parameter.
                methodPublishFeature.invoke(runtimePersistentManager, EMP_FEATURE, value);
            } catch (Exception e) {
                Log.e(TAG, "Failed to publish feature to RuntimePersistentManager" + e);
            }
        } else {
            Log.w(TAG, "Can't update persistence - no persistence manager found");
        }
    }
}
