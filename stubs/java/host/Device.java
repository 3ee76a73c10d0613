/* Stand-in for the Android host: the device the agent runs on, played by Robolectric. */
package host;

import static org.robolectric.Shadows.shadowOf;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.DirectiveIntent;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.media.MediaBrowserService;

import com.amazon.alexa.externalmediaplayeragent.ExternalMediaPlayerAgentService;
import com.amazon.fireos.runtimepersistent.RuntimePersistentManager;
import com.example.player.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The host's part, for the start and the tests: creates, restarts and destroys the agent service,
 * delivers broadcasts the way Android would, hands the service the starts they ask for, installs
 * and removes stand-in player apps, and runs every looper until the agent is quiet.
 */
public final class Device {
    /** Meta-data key of a player that declares its SPI version directly. */
    private static final String SPI_VERSION_KEY = "com.amazon.alexa.externalmediaplayer.spiVersion";
    /** Meta-data key of a player that points at its metadata file (a raw resource). */
    private static final String METADATA_KEY = "com.amazon.alexa.externalmediaplayer.metadata";
    /** The agent's database file. */
    private static final String DATABASE = "playerstorage.db";

    /** The player's resources, packaged by the build from stubs/player. */
    private static final String PLAYER_RESOURCES = "player.ap_";
    private static final String PLAYER_RESOURCES_PACKAGE = "com.example.player";
    /** Quiet rounds settle() waits for: threads outside the loopers run in real time. */
    private static final int QUIET_ROUNDS = 3;
    private static final long QUIET_ROUND_MS = 20;
    /** The platform's runtime-persistence service, a system service of the device. */
    private static final String RUNTIME_PERSISTENT_SERVICE = "runtimepersistentservice";

    private final Application application = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<PlayerService>> players = new HashMap<>();
    private ServiceController<ExternalMediaPlayerAgentService> service;
    private int startId;
    /** The service's start type and foreground, as printed after its last start command. */
    private String serviceMode;
    private Resources playerResources;

    public Device() {
        // Robolectric registers the manifest's receivers by their actions alone: they are reached
        // through broadcast() instead.
        for (ShadowApplication.Wrapper wrapper : shadowOf(application).getRegisteredReceivers()) {
            application.unregisterReceiver(wrapper.getBroadcastReceiver());
        }
        Shadow.<ShadowContextImpl>extract(application.getBaseContext())
                .setSystemService(RUNTIME_PERSISTENT_SERVICE, new RuntimePersistentManager());
    }

    /** Creates the agent service, as Android does on its first start. */
    public void create() {
        build();
        settle();
    }

    private void build() {
        service = Robolectric.buildService(ExternalMediaPlayerAgentService.class).create();
        startId = 0;
        serviceMode = null;
    }

    public void destroy() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        settle();
    }

    /** The agent service while it runs, or null. */
    public ExternalMediaPlayerAgentService service() {
        return service == null ? null : service.get();
    }

    /** The service is destroyed and created again on the same device. */
    public void restart() {
        destroy();
        create();
    }

    /**
     * The manifest's receivers get the intent when their whole filter (data included) matches, as
     * on Android; receivers the code registers get it through the application.
     */
    public void broadcast(Intent intent) {
        for (ResolveInfo receiver : application.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            final ComponentName component =
                    new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name);
            try {
                ((BroadcastReceiver) Class.forName(component.getClassName()).getDeclaredConstructor().newInstance())
                        .onReceive(application, new Intent(intent).setComponent(component));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        application.sendBroadcast(intent);
        settle();
    }

    /** A directive from the voice service, broadcast in the layout of {@link DirectiveIntent}. */
    public void directive(String namespace, String name, String messageId, String payload, boolean prepare) {
        broadcast(DirectiveIntent.toIntent(new Directive(messageId, null, namespace, name, null, payload,
                null, null, null, null), prepare ? DirectiveIntent.ACTION_PREPARE_DIRECTIVE : DirectiveIntent.ACTION_DIRECTIVE));
    }

    /**
     * Installs the stand-in player as {@code packageName}: a service (named {@code serviceName}, or
     * the player's own class) answering {@link MediaBrowserService#SERVICE_INTERFACE}, signed by
     * the package, declaring itself by the {@link #SPI_VERSION_KEY} meta-data when
     * {@code spiVersion} is given and by {@link #METADATA_KEY} pointing at the player's raw
     * resource {@code metadata} when that is given. Installing again replaces the declaration.
     * No broadcast is sent.
     */
    public void install(String packageName, String serviceName, String spiVersion, String metadata) {
        final ComponentName component = new ComponentName(packageName,
                serviceName == null ? PlayerService.class.getName() : serviceName);
        final Bundle metaData = new Bundle();
        if (spiVersion != null) {
            metaData.putString(SPI_VERSION_KEY, spiVersion);
        }
        if (metadata != null) {
            metaData.putInt(METADATA_KEY, playerResources().getIdentifier(metadata, "raw", PLAYER_RESOURCES_PACKAGE));
        }
        final PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        final ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.packageName = packageName;
        serviceInfo.name = component.getClassName();
        serviceInfo.exported = true;
        serviceInfo.applicationInfo = packageInfo.applicationInfo;
        serviceInfo.metaData = metaData.isEmpty() ? null : metaData;
        packageInfo.signatures = new Signature[] {
                new Signature(("stand-in certificate of " + packageName).getBytes(StandardCharsets.UTF_8))};

        uninstall(packageName);
        final ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        packageManager.installPackage(packageInfo);
        packageManager.addOrUpdateService(serviceInfo);
        packageManager.addIntentFilterForService(component, new IntentFilter(MediaBrowserService.SERVICE_INTERFACE));
        ShadowPackageManager.resources.put(packageName, playerResources());

        // The player's program runs behind its service; a media browser binds to it.
        final Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(component);
        ServiceController<PlayerService> player = players.get(packageName);
        if (player == null) {
            player = Robolectric.buildService(PlayerService.class, bind).create();
            players.put(packageName, player);
        }
        ReflectionHelpers.<List<ComponentName>>callInstanceMethod(
                shadowOf(ShadowInstrumentation.getInstrumentation()), "getUnbindableComponents").removeIf(component::equals);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, component, player.get().onBind(bind));
    }

    /** The installed player becomes whole-home-audio capable, playing on the device {@code deviceName}. */
    public void wholeHomeAudio(String packageName, String deviceName) {
        players.get(packageName).get().wholeHomeAudio(deviceName);
        settle();
    }

    /** The installed player does something by itself ({@code action}), e.g. sends a session event. */
    public void player(String packageName, Consumer<PlayerService> action) {
        action.accept(players.get(packageName).get());
        settle();
    }

    /** Removes the package: it is no longer found and its player stops. No broadcast is sent. */
    public void remove(String packageName) {
        uninstall(packageName);
        final ServiceController<PlayerService> player = players.remove(packageName);
        if (player != null) {
            player.destroy();
        }
        settle();
    }

    private void uninstall(String packageName) {
        final PackageInfo installed = shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(packageName);
        if (installed == null) {
            return;
        }
        for (ServiceInfo serviceInfo : installed.services == null ? new ServiceInfo[0] : installed.services) {
            shadowOf(application.getPackageManager()).removeService(new ComponentName(packageName, serviceInfo.name));
            // A service that is gone can no longer be bound.
            shadowOf(application).declareComponentUnbindable(new ComponentName(packageName, serviceInfo.name));
        }
        shadowOf(application.getPackageManager()).removePackage(packageName);
        ShadowPackageManager.resources.remove(packageName);
    }

    /**
     * Time passes: the device's clock moves on and what falls due runs. The agent's own wall-clock
     * reads follow the same clock (robolectric.properties instruments its packages).
     */
    public void waitFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        settle();
    }

    /** A query of a content provider, as another app would make it: its rows, "column=value, ...". */
    public List<String> query(Uri uri) {
        try (Cursor cursor = application.getContentResolver().query(uri, null, null, null, null)) {
            return rows(cursor);
        }
    }

    /** A read of the agent's database: its rows, "column=value, ...". */
    public List<String> sql(String query) {
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(
                application.getDatabasePath(DATABASE).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery(query, null)) {
            return rows(cursor);
        }
    }

    private static List<String> rows(Cursor cursor) {
        final List<String> rows = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            final StringBuilder row = new StringBuilder();
            for (int column = 0; column < cursor.getColumnCount(); column++) {
                row.append(column == 0 ? "" : ", ").append(cursor.getColumnName(column)).append('=')
                        .append(cursor.getString(column));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Runs every looper, hands the service the starts asked for and prints the activities started
     * (e.g. a player's session activity), until nothing is left and a few
     * short real-time waits pass quietly (a player client waits for its controller on a plain
     * thread).
     */
    private void settle() {
        int quiet = 0;
        while (quiet < QUIET_ROUNDS) {
            boolean busy = false;
            ShadowLooper.idleMainLooper();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    busy |= !shadowOf(looper).isIdle();
                    shadowOf(looper).idle();
                }
            }
            Intent started;
            while ((started = shadowOf(application).getNextStartedService()) != null) {
                busy = true;
                deliver(started);
            }
            while ((started = shadowOf(application).getNextStartedActivity()) != null) {
                busy = true;
                System.out.println("[host] activity started: " + started);
            }
            busy |= !shadowOf(Looper.getMainLooper()).isIdle();
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                System.out.println("[host] the service stopped itself: destroyed");
                destroy();
                busy = true;
            }
            if (busy) {
                quiet = 0;
            } else {
                quiet++;
                try {
                    Thread.sleep(QUIET_ROUND_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private void deliver(Intent started) {
        final ComponentName component = started.getComponent();
        if (component != null && players.containsKey(component.getPackageName())) {
            return; // a bind to a player, which runs already
        }
        if (component == null || !ExternalMediaPlayerAgentService.class.getName().equals(component.getClassName())) {
            System.out.println("[host] start of " + component + " not delivered");
            return;
        }
        if (service == null) {
            build();
        }
        final int startType = service.get().onStartCommand(started, 0, ++startId);
        final String mode = (startType == Service.START_STICKY ? "sticky" : "not sticky")
                + (shadowOf(service.get()).isForegroundStopped() ? ", not in the foreground" : ", in the foreground");
        if (!mode.equals(serviceMode)) {
            serviceMode = mode;
            System.out.println("[host] the service is " + mode);
        }
    }

    private Resources playerResources() {
        if (playerResources == null) {
            try {
                final String apk = new File(Device.class.getResource(PLAYER_RESOURCES).toURI()).getPath();
                playerResources = new Resources(
                        new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk)).build(),
                        application.getResources().getDisplayMetrics(), application.getResources().getConfiguration());
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("The player's resources are missing: " + PLAYER_RESOURCES, e);
            }
        }
        return playerResources;
    }
}
