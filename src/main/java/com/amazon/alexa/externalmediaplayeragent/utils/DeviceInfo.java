package com.amazon.alexa.externalmediaplayeragent.utils;

import com.amazon.androidlogutil.nicelogger.NiceLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Generated;

@Singleton
public class DeviceInfo {
    private static final NiceLogger LOGGER = Logger.forClass(DeviceInfo.class);
    private final AtomicReference<Object> isDebugBuild = new AtomicReference<>();

    @Inject
    public DeviceInfo() {
    }

    @SuppressFBWarnings(
        justification = "generated code"
    )
    @Generated
    public boolean isDebugBuild() {
        // Lazily computed once, double-checked under the reference's lock
        Object value = isDebugBuild.get();
        if (value == null) {
            synchronized (isDebugBuild) {
                value = isDebugBuild.get();
                if (value == null) {
                    value = isDebugDeviceBuild();
                    isDebugBuild.set(value);
                }
            }
        }
        return (Boolean) value;
    }

    private static boolean isDebugDeviceBuild() {
        try {
            Class<?> buildClass = Class.forName("android.os.Build");
            Field field = buildClass.getField("IS_DEBUGGABLE");
            return (Boolean) field.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            LOGGER.e("Build type cannot be determined", e);
            return false;
        }
    }
}
