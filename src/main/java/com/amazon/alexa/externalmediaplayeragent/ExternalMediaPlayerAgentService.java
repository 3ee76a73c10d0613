/*
 * Service subclass that, on each start action, runs itself in the foreground with a low-importance
 * notification and then applies the requested start type. The notification, its channel on API 26
 * and later, and an optional persistence manager are built lazily on the first start action and
 * reused afterwards. A sticky start keeps the foreground state and, when a boolean resource allows
 * runtime persistence, marks the service persistent. Any other start type sets persistence off,
 * and START_NOT_STICKY also leaves the foreground state.
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;

public class ExternalMediaPlayerAgentService extends ExternalMediaPlayerBaseAgentService {
    private static final NiceLogger LOGGER = Logger.forClass(ExternalMediaPlayerAgentService.class);

    @VisibleForTesting
    Notification notification = null;
    @VisibleForTesting
    PersistenceManager persistenceManager = null;

    private static final int NOTIFICATION_ID = 2261;

    /**
     * The notification field doubles as the initialized flag, so persistenceManager is created at
     * most once; if the resource is false, it stays null.
     */
    private void lazyInit() {
        if (notification != null) {
            return;
        }

        LOGGER.i("Initializing EMP notification");

        // The package name serves as the channel id, and on API 26 and later the channel must
        // exist before the notification is posted.
        final String channelId = getApplication().getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, getApplication().getString(R.string.emp_notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW);

            final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notification = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(getApplication().getString(R.string.emp_notification_title))
                .setContentText(getApplication().getString(R.string.emp_notification_description))
                .build();

        if (isRuntimePersistenceSupported(this)) {
            this.persistenceManager = new PersistenceManager(this);
        }
    }

    private static boolean isRuntimePersistenceSupported(Context context) {
        return context.getResources().getBoolean(R.bool.is_runtime_persistence_allowed);
    }

    @Override
    public void handleStartAction(final int startType) {
        lazyInit();

        LOGGER.i("Starting EMP Agent as a foreground service.");
        // The service enters the foreground for every start type; for example, START_NOT_STICKY
        // leads to startForeground and then stopForeground(true), which also removes the
        // notification.
        startForeground(NOTIFICATION_ID, notification);

        if (persistenceManager != null) {
            final boolean shouldBePersistent = (startType == START_STICKY);
            LOGGER.i("Setting persistence to %s", shouldBePersistent);
            persistenceManager.setPersistent(shouldBePersistent);
        }

        if (startType == START_NOT_STICKY) {
            LOGGER.i("Stopping EMP Agent as a foreground service.");
            stopForeground(true);
        }
    }
}
