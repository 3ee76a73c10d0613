/*
 * Dispatches the agent's work: init() schedules the first start-type switch, restores discovery
 * state and registers for cluster changes, and then handleIntent() routes each incoming intent to
 * exactly one handler. Package add and remove broadcasts trigger discovery, a connectivity
 * broadcast with its flag set triggers discovery without a package, and connect requests are
 * matched against the player registry. Cluster-change intents go to the cluster manager, and any
 * other intent goes to the directive executor. teardown() closes the shared resource closer and
 * destroys the cluster manager. All collaborators are injected and held for the agent's lifetime.
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.amazon.alexa.externalmediaplayeragent.directives.IntentDirectiveExecutor;
import com.amazon.alexa.externalmediaplayeragent.players.DiscoveryAgent;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.utils.ResourceCloser;
import com.amazon.alexa.externalmediaplayeragent.whacompat.ClusterManager;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExternalMediaPlayerAgent {
    private static final NiceLogger LOGGER = Logger.forClass(ExternalMediaPlayerAgent.class);

    /**
     * Only intent data URIs with this scheme are read as package names; any other data leaves the
     * package name null.
     */
    private static final String PACKAGE_SCHEME = "package";

    // Device connectivity actions
    private static final String ALEXA_CONNECTED_ACTION = "com.amazon.speech.CONNECTIVITY_ACTION";
    /**
     * Discovery runs only when this boolean extra is true, and a missing extra counts as false.
     */
    private static final String ALEXA_CONNECTED_EXTRA = "com.amazon.speech.EXTRA_CONNECTIVITY";

    // Alexa Package Manager actions
    private static final String ALEXA_PACKAGE_ADDED_ACTION = "com.amazon.alexa.android.intent.action.PACKAGE_ADDED";
    private static final String ALEXA_PACKAGE_REMOVED_ACTION = "com.amazon.alexa.android.intent.action.PACKAGE_REMOVED";

    /**
     * These platform and custom actions each mean the installed package set changed; membership
     * here sends an intent to discovery.
     */
    private static final Set<String> DISCOVERY_ACTIONS = ImmutableSet.of(
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REMOVED,
            ALEXA_PACKAGE_ADDED_ACTION,
            ALEXA_PACKAGE_REMOVED_ACTION);

    @Nonnull
    private final DiscoveryAgent discoveryAgent;

    @Nonnull
    private final IntentDirectiveExecutor directiveExecutor;

    @Nonnull
    private final ResourceCloser resourceCloser;

    @Nonnull
    private final PlayerRegistry playerRegistry;

    @Nonnull
    private final ExternalMediaPlayerAgentServiceStartTypeManager startTypeManager;

    @Nonnull
    private final Context context;

    @Nonnull
    private final ClusterManager clusterManager;

    @Inject
    public ExternalMediaPlayerAgent(@Nonnull final DiscoveryAgent discoveryAgent,
            @Nonnull final IntentDirectiveExecutor directiveExecutor, @Nonnull final ResourceCloser resourceCloser,
            @Nonnull final PlayerRegistry playerRegistry,
            @Nonnull final ExternalMediaPlayerAgentServiceStartTypeManager startTypeManager,
            @Nonnull final Context context,
            @Nonnull final ClusterManager clusterManager) {
        this.discoveryAgent = discoveryAgent;
        this.directiveExecutor = directiveExecutor;
        this.resourceCloser = resourceCloser;
        this.playerRegistry = playerRegistry;
        this.startTypeManager = startTypeManager;
        this.context = context;
        this.clusterManager = clusterManager;

        LOGGER.i("Instantiating agent.");
    }

    /**
     * Sets up three long-lived behaviours: a delayed switch to a non-sticky start, restored
     * discovery state, and listening for cluster changes.
     */
    public void init() {
        LOGGER.i("Initializing agent.");

        // Schedule the initial switch of the service start type
        startTypeManager.init();

        // Restore the last discovery state.
        discoveryAgent.restore();

        // Start listening for agent service cluster changes.
        clusterManager.initialize(context);
    }

    public void handleIntent(@Nonnull final Intent intent) {
        // An intent without an action cannot be routed, so it is logged and dropped before any
        // handler sees it.
        if (Strings.isNullOrEmpty(intent.getAction())) {
            LOGGER.i("empty action");
            return;
        }

        LOGGER.i("handleIntent: %s", intent.getAction());

        // A discovery action is handled here only once discoveryAgent.loaded() is true. Before
        // that it falls through the chain and, matching neither the connectivity nor the connect
        // action, reaches the cluster check or the directive executor.
        if (DISCOVERY_ACTIONS.contains(intent.getAction()) && discoveryAgent.loaded()) {
            String packageName = null;
            // For example, the data package:com.example.player yields com.example.player; without
            // such a URI, discover receives null.
            if (intent.getData() != null && PACKAGE_SCHEME.equals(intent.getData().getScheme())) {
                packageName = intent.getData().getSchemeSpecificPart();
            }

            discoveryAgent.discover(packageName);
        } else if (ALEXA_CONNECTED_ACTION.equals(intent.getAction())) {
            if (intent.getBooleanExtra(ALEXA_CONNECTED_EXTRA, false)) {
                // This passes no package name, as the discovery branch does when an intent has no
                // package URI.
                discoveryAgent.discover(null);
            }
        } else if (APIConstants.Intent.ACTION_CONNECT.equals(intent.getAction())) {
            handleConnectIntent(intent);
        } else if (clusterManager.isClustersChangedIntent(intent)) {
            clusterManager.handleClustersChangedIntent(intent);
        } else {
            // Every remaining intent is treated as a directive.
            directiveExecutor.handleIntent(intent);
        }
    }

    private void handleConnectIntent(@Nonnull final Intent intent) {
        // The key resolves to the platform component-name extra set up in APIConstants.Intent.
        final ComponentName componentName = intent.getParcelableExtra(APIConstants.Intent.EXTRA_COMPONENT_NAME);

        if (componentName == null) {
            LOGGER.w("No component provided, unable to connect to player.");
            return;
        }

        // Only players already in the registry are connected; an unknown component is logged and
        // ignored.
        final Optional<Player> playerFromComponent = playerRegistry.playerByComponentName(componentName);
        if (!playerFromComponent.isPresent()) {
            LOGGER.w("Player with component name [%s] has not been authorized, not connecting.", componentName);
            return;
        }

        LOGGER.i("Connecting to [%s]", playerFromComponent.get().playerId());
        playerFromComponent.get().connect();
    }

    public void teardown() {
        LOGGER.i("Tearing down agent.");
        // Resources registered with the shared closer are closed before cluster listening is
        // released.
        resourceCloser.close();
        clusterManager.destroy();
    }
}
