/* Stand-in for a shared utility library: a broadcast receiver that hands each broadcast to a service. */
package com.amazon.util.proxybroadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Forwards every received broadcast to the service named by {@link #getTargetComponent(Context)}:
 * the service is started with an intent carrying the broadcast's action, data (and type) and
 * extras. From API 26 on it is started as a foreground service, since a receiver may not start a
 * background service there; the service is expected to call startForeground.
 */
public abstract class ForegroundServiceProxyBroadcastReceiver extends BroadcastReceiver {

    /**
     * @param context the receiver's context
     * @return the service component to forward broadcasts to
     */
    public abstract ComponentName getTargetComponent(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(intent.getAction());
        serviceIntent.setDataAndType(intent.getData(), intent.getType());
        serviceIntent.putExtras(intent);
        serviceIntent.setComponent(getTargetComponent(context));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
