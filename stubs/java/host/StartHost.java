/* Stand-in for the Android host: reads an intents file and has the device (Device) deliver it. */
package host;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.whad.api.ClusterData;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads one JSON object per line (see README.md) and has the {@link Device} do the host's part for
 * each: broadcasts go to the manifest's receivers, service starts they ask for reach the service,
 * players are installed and removed, and the loopers run until the agent is idle. The
 * voice-service stand-ins print what they receive.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {
    static final String INTENTS_PROPERTY = "host.intents";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("host.logs")) {
            ShadowLog.stream = System.err;
        }
        final Device device = new Device();
        device.create();

        for (String line : Files.readAllLines(Paths.get(System.getProperty(INTENTS_PROPERTY)))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("[host] > " + line);
            step(device, MAPPER.readTree(line));
        }
        device.destroy();
    }

    private void step(Device device, JsonNode step) {
        if (step.has("broadcast")) {
            device.broadcast(intent(step.get("broadcast").asText(), step));
        } else if (step.has("directive")) {
            final JsonNode directive = step.get("directive");
            device.directive(directive.path("namespace").asText(null), directive.path("name").asText(null),
                    directive.path("messageId").asText(null), directive.path("payload").toString(),
                    step.path("prepare").asBoolean());
        } else if (step.has("restart")) {
            device.restart();
        } else if (step.has("install")) {
            device.install(step.get("install").asText(), step.path("service").asText(null),
                    step.path("spiVersion").asText(null), step.path("metadata").asText(null));
            if (step.has("deviceName")) {
                device.wholeHomeAudio(step.get("install").asText(), step.get("deviceName").asText());
            }
            if (step.has("actions")) {
                final long actions = actions(step.get("actions"));
                device.player(step.get("install").asText(), player -> player.advertise(actions));
            }
        } else if (step.has("player")) {
            player(device, step.get("player").asText(), step);
        } else if (step.has("remove")) {
            device.remove(step.get("remove").asText());
        } else if (step.has("wait")) {
            device.waitFor(step.get("wait").asLong());
        } else if (step.has("query")) {
            print(device.query(Uri.parse(step.get("query").asText())));
        } else if (step.has("sql")) {
            print(device.sql(step.get("sql").asText()));
        } else {
            throw new IllegalArgumentException("Unknown step: " + step);
        }
    }

    /** What the player does by itself: a session event, an error, a state, a track, a playback session or its extras. */
    private void player(Device device, String packageName, JsonNode step) {
        final Bundle extras = intent(null, step).getExtras();
        if (step.has("sessionEvent")) {
            device.player(packageName, player -> player.sendSessionEvent(step.get("sessionEvent").asText(), extras));
        } else if (step.has("error")) {
            device.player(packageName,
                    player -> player.changeState(PlaybackStateCompat.STATE_ERROR, step.get("error").asInt()));
        } else if (step.has("state")) {
            device.player(packageName, player -> player.changeState(step.get("state").asInt(), 0));
        } else if (step.has("track")) {
            device.player(packageName, player -> player.changeTrack(step.get("track").asInt()));
        } else if (step.has("playbackSessionId")) {
            device.player(packageName, player -> player.playbackSessionId(step.get("playbackSessionId").asText()));
        } else {
            device.player(packageName, player -> player.setSessionExtras(extras));
        }
    }

    private static void print(List<String> rows) {
        for (String row : rows) {
            System.out.println("[host] < " + row);
        }
    }

    /** Action names (e.g. "PLAY" for {@link PlaybackStateCompat#ACTION_PLAY}) as their bits. */
    private static long actions(JsonNode names) {
        long actions = 0;
        for (JsonNode name : names) {
            try {
                actions |= PlaybackStateCompat.class.getField("ACTION_" + name.asText()).getLong(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Unknown action: " + name, e);
            }
        }
        return actions;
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
            } else if (value.has("clusters")) {
                intent.putExtra(extra.getKey(), clusters(value.get("clusters")));
            } else {
                intent.putExtra(extra.getKey(), value.asText());
            }
        }
        return intent;
    }

    private static ClusterData[] clusters(JsonNode clusters) {
        final ClusterData[] array = new ClusterData[clusters.size()];
        for (int i = 0; i < array.length; i++) {
            final JsonNode cluster = clusters.get(i);
            array[i] = new ClusterData(cluster.path("clusterId").asText(null), cluster.path("clusterName").asText(null),
                    cluster.path("clusterType").asText(null), cluster.path("isAudioDistributionMaster").asBoolean(),
                    cluster.path("isSpeakerForCluster").asBoolean());
        }
        return array;
    }
}
