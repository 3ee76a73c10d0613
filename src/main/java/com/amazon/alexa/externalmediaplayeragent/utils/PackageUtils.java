/*
 * Checks through the PackageManager of an injected Context whether a given service component is
 * installed. When the service is missing, the log line also reports whether its package is present
 * at all, which separates an absent app from an absent component within an installed app.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PackageUtils {
    private static final NiceLogger LOGGER = Logger.forClass(PackageUtils.class);

    @Nonnull
    private final Context context;

    @Inject
    public PackageUtils(@Nonnull Context context) {
        this.context = context;
    }

    public boolean serviceExists(@Nonnull ComponentName componentName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, 0);
            // Besides a non-null result, the returned service name must equal the requested class
            // name before the service counts as present.
            return serviceInfo != null && componentName.getClassName().equals(serviceInfo.name);
        } catch (PackageManager.NameNotFoundException e) {
            // The package lookup runs only on this failure path and only feeds the diagnostic
            // message; it does not change the false result.
            LOGGER.i("Component [%s] could not be found on the device, package installed? %s",
                    componentName, packageExists(componentName.getPackageName()));
            return false;
        }
    }

    private boolean packageExists(@Nonnull String targetPackage) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(targetPackage, 0);
            return applicationInfo != null && targetPackage.equals(applicationInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
