/*
 * Creates the agent service under Robolectric and reads the first log line under its
 * DeviceContextManager tag. That line must be at INFO level and must show the context payload only
 * as a redaction marker with eight hex digits.
 */
package com.amazon.androidlogutil.nicelogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.amazon.alexa.externalmediaplayeragent.ExternalMediaPlayerAgentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NiceLoggerTest {

    @Test
    public void serviceLogsWithItsTagAndRedactsThePayload() {
        Robolectric.buildService(ExternalMediaPlayerAgentService.class).create();

        // init() reports the device context; DeviceContextManager logs it with the payload redacted.
        final ShadowLog.LogItem item = ShadowLog.getLogsForTag("EMP_1.0.7044.0-DeviceContextManager").get(0);
        assertEquals(Log.INFO, item.type);
        // The namespace and name may be any text without spaces, but the payload must be exactly a
        // redaction marker, so raw payload text fails the match.
        assertTrue(item.msg, item.msg.matches("Add device context for namespace: \\[\\S+\\], name: \\[\\S+\\], "
                + "payload: \\[\\[redacted:[0-9a-f]{8}\\]\\]"));
    }
}
