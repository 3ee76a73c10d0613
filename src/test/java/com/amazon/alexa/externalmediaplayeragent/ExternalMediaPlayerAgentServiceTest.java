/*
 * Starts the service directly from its manifest entry, without the host Device, and checks a
 * single start command. The service must report its device context during creation, answer
 * START_STICKY and post a foreground notification.
 */
package com.amazon.alexa.externalmediaplayeragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import amazon.speech.simclient.context.ContextClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExternalMediaPlayerAgentServiceTest {

    @Test
    public void startsFromTheManifestAndHandlesAStartCommand() throws PackageManager.NameNotFoundException {
        // getServiceInfo throws NameNotFoundException when the manifest does not declare the
        // service, which fails the test.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), ExternalMediaPlayerAgentService.class), 0));
        // Cleared so that the context found below can only come from this service's creation.
        ContextClient.clear();

        final ServiceController<ExternalMediaPlayerAgentService> controller =
                Robolectric.buildService(ExternalMediaPlayerAgentService.class).create();
        // Idling the main looper runs whatever creation posted to it before the context is read.
        ShadowLooper.idleMainLooper();
        // init() restored the (empty) database and reported the device context.
        assertNotNull(ContextClient.deviceContext("ExternalMediaPlayer", "ExternalMediaPlayerState"));

        // Any action is accepted; flags 0 and start id 1 stand for a first plain start.
        final int startType = controller.get().onStartCommand(new Intent("any.action"), 0, 1);

        assertEquals(Service.START_STICKY, startType);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        controller.destroy();
    }
}
