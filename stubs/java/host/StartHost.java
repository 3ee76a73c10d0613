/* Stand-in for the Android host: creates the agent service and delivers intents the way Android would. */
package host;

import static org.robolectric.Shadows.shadowOf;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.DirectiveIntent;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.amazon.alexa.externalmediaplayeragent.ExternalMediaPlayerAgentService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads one JSON object per line (see README.md) and does the host's part for each: broadcasts go
 * to the manifest's receivers, service starts they ask for reach the service, and the loopers run
 * until the agent is idle. The voice-service stand-ins print what they receive.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {
    static final String INTENTS_PROPERTY = "host.intents";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Application application;
    private ServiceController<ExternalMediaPlayerAgentService> service;
    private int startId = 0;

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("host.logs")) {
            ShadowLog.stream = System.err;
        }
        application = RuntimeEnvironment.getApplication();
        // Robolectric registers the manifest's receivers by their actions alone: they are reached
        // through broadcast() instead.
        for (ShadowApplication.Wrapper wrapper : shadowOf(application).getRegisteredReceivers()) {
            application.unregisterReceiver(wrapper.getBroadcastReceiver());
        }
        createService();

        for (String line : Files.readAllLines(Paths.get(System.getProperty(INTENTS_PROPERTY)))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("[host] > " + line);
            step(MAPPER.readTree(line));
            settle();
        }
        if (service != null) {
            service.destroy();
        }
    }

    private void step(JsonNode step) throws ReflectiveOperationException {
        if (step.has("broadcast")) {
            broadcast(intent(step.get("broadcast").asText(), step));
        } else if (step.has("directive")) {
            final JsonNode directive = step.get("directive");
            final String action = step.path("prepare").asBoolean()
                    ? DirectiveIntent.ACTION_PREPARE_DIRECTIVE : DirectiveIntent.ACTION_DIRECTIVE;
            broadcast(DirectiveIntent.toIntent(new Directive(
                    directive.path("messageId").asText(null), null,
                    directive.path("namespace").asText(null), directive.path("name").asText(null), null,
                    directive.path("payload").toString(), null, null, null, null), action));
        } else if (step.has("restart")) {
            service.destroy();
            createService();
        } else {
            throw new IllegalArgumentException("Unknown step: " + step);
        }
    }

    /**
     * The manifest's receivers get the intent when their whole filter (data included) matches, as
     * on Android; receivers the code registers get it through the application.
     */
    private void broadcast(Intent intent) throws ReflectiveOperationException {
        for (ResolveInfo receiver : application.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            final ComponentName component =
                    new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name);
            ((BroadcastReceiver) Class.forName(component.getClassName()).getDeclaredConstructor().newInstance())
                    .onReceive(application, new Intent(intent).setComponent(component));
        }
        application.sendBroadcast(intent);
    }

    private Intent intent(String action, JsonNode step) {
        final Intent intent = new Intent(action);
        if (step.has("data")) {
            intent.setData(Uri.parse(step.get("data").asText()));
        }
        final Iterator<Map.Entry<String, JsonNode>> extras = step.path("extras").fields();
        while (extras.hasNext()) {
            final Map.Entry<String, JsonNode> extra = extras.next();
            final JsonNode value = extra.getValue();
            if (value.isBoolean()) {
                intent.putExtra(extra.getKey(), value.booleanValue());
            } else if (value.isInt()) {
                intent.putExtra(extra.getKey(), value.intValue());
            } else if (value.isNumber()) {
                intent.putExtra(extra.getKey(), value.longValue());
            } else if (value.has("component")) {
                intent.putExtra(extra.getKey(), ComponentName.unflattenFromString(value.get("component").asText()));
            } else {
                intent.putExtra(extra.getKey(), value.asText());
            }
        }
        return intent;
    }

    private void createService() {
        service = Robolectric.buildService(ExternalMediaPlayerAgentService.class).create();
        startId = 0;
    }

    /** Runs every looper and hands the service the starts asked for, until nothing is left. */
    private void settle() {
        boolean busy = true;
        while (busy) {
            busy = false;
            ShadowLooper.idleMainLooper();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper()) {
                    shadowOf(looper).idle();
                }
            }
            Intent started;
            while ((started = shadowOf(application).getNextStartedService()) != null) {
                busy = true;
                deliver(started);
            }
            busy |= !shadowOf(Looper.getMainLooper()).isIdle();
        }
    }

    private void deliver(Intent started) {
        final ComponentName component = started.getComponent();
        if (component == null || !ExternalMediaPlayerAgentService.class.getName().equals(component.getClassName())) {
            System.out.println("[host] start of " + component + " not delivered");
            return;
        }
        if (service == null) {
            createService();
        }
        service.withIntent(started).startCommand(0, ++startId);
    }
}
