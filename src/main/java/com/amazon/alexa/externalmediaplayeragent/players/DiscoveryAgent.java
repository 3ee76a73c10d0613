/*
 * Keeps the player registry in step with the media players found on the device, and moves players
 * between the unauthorized and authorized states. restore loads stored players, waits up to ten
 * seconds for that load, and runs discover on the first completed load. discover compares the
 * finder's results with the registry, sends new or changed unauthorized players in one report
 * event, and authorizes players that have fixed credentials directly. authorize and deauthorize
 * move one player into or out of the authorized set and notify the state listener; deauthorize
 * also clears focus once no authorized player is left. discover, authorize and deauthorize are
 * synchronized on this instance, so their registry changes do not interleave.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import com.amazon.alexa.externalmediaplayeragent.AgentMetadata;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.BaseQueueRequest;
import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.ReportDiscoveredPlayersEvent;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.state.AlexaFocusManager;
import com.amazon.alexa.externalmediaplayeragent.state.PlayerStateHandler;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.utils.SingleCountDownLatch;
import com.amazon.alexa.externalmediaplayeragent.utils.SystemWrapper;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DiscoveryAgent {
    /**
     * Metric names passed to the metrics manager for authorize and deauthorize outcomes.
     */
    private static final String AUTHORIZE = "authorize";
    private static final String DEAUTHORIZE = "deauthorize";

    private static final NiceLogger LOGGER = Logger.forClass(DiscoveryAgent.class);
    /**
     * After a successful report, discover waits at least 1000 ms before reporting the same
     * unauthorized package again.
     */
    private static final long REPORT_MINIMUM_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Upper bound on how long restore blocks for the storage load callback; after it restore
     * returns anyway, and a later first callback still triggers discovery.
     */
    private static final long RESTORE_TIMEOUT_SECONDS = 10;
    /**
     * Exception messages for the empty-argument checks in authorize and deauthorize.
     */
    private static final String EMPTY_LOCAL_PLAYER_ID = "Empty localPlayerId.";
    private static final String EMPTY_PLAYER_ID = "Empty playerId.";
    private static final String EMPTY_SKILL_TOKEN = "Empty skillToken.";
    @Nonnull private final PlayerRegistry playerRegistry;
    @Nonnull private final PlayerStateChangeListener playerStateChangeListener;
    @Nonnull private final AlexaFocusManager alexaFocusManager;
    /**
     * Players with fixed credentials, keyed by local player id; discover authorizes these directly
     * instead of reporting them.
     */
    @Nonnull private final Map<String, HardcodedPlayer> hardcodedPlayers;
    @Nonnull private final PlayerFinder playerFinder;
    @Nonnull private final PlayerFactory playerFactory;
    @Nonnull private final EventsManager eventsManager;
    @Nonnull private final AgentMetadata agentMetadata;
    @Nonnull private final PlayerStorage playerStorage;
    @Nonnull private final SystemWrapper systemWrapper;
    @Nonnull private final MetricsManager metricsManager;
    /**
     * Becomes true when the first storage load completes, so only that load triggers discovery;
     * loaded() exposes it.
     */
    @Nonnull private final AtomicBoolean loaded;

    @Inject
    DiscoveryAgent(@Nonnull final PlayerRegistry playerRegistry,
                   @Nonnull final AlexaFocusManager alexaFocusManager,
                   @Nonnull final PlayerStateHandler playerStateChangeListener,
                   @Nonnull final Map<String, HardcodedPlayer> hardcodedPlayers,
                   @Nonnull final PlayerFinder playerFinder,
                   @Nonnull final PlayerFactory playerFactory,
                   @Nonnull final EventsManager eventsManager,
                   @Nonnull final AgentMetadata agentMetadata,
                   @Nonnull final PlayerStorage playerStorage,
                   @Nonnull final SystemWrapper systemWrapper,
                   @Nonnull final MetricsManager metricsManager) {
        this.playerRegistry = playerRegistry;
        this.playerStateChangeListener = playerStateChangeListener;
        this.alexaFocusManager = alexaFocusManager;
        this.hardcodedPlayers = hardcodedPlayers;
        this.playerFinder = playerFinder;
        this.playerFactory = playerFactory;
        this.eventsManager = eventsManager;
        this.agentMetadata = agentMetadata;
        this.playerStorage = playerStorage;
        this.systemWrapper = systemWrapper;
        this.metricsManager = metricsManager;
        loaded = new AtomicBoolean(false);
    }

    /**
     * Restore Player objects from app storage and discover any player changes.
     *
     * <p>Note that this method may report discovered players and/or deauthorize players.
     */
    public void restore() {
        // Counted down by the load callback so this thread can wait for the load with a timeout.
        CountDownLatch latch = new SingleCountDownLatch();
        playerStorage.load(
                playerFactory,
                new Runnable() {
                    @Override
                    public void run() {
                        // The latch is released before discovery runs, so a restore waiting on
                        // another thread is not held up by discover.
                        latch.countDown();
                        // getAndSet checks and sets in one atomic step, so a second or concurrent
                        // load completion never starts another discovery.
                        if (!loaded.getAndSet(true)) {
                            // Only discover on the first completed load.
                            discover(null /* localPlayerId */);
                        }
                    }
                });
        try {
            // A timeout is only logged: completed is false and restore returns while loading may
            // still be running.
            boolean completed = latch.await(RESTORE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            LOGGER.d("Restore completed within %d seconds? %s", RESTORE_TIMEOUT_SECONDS, completed);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
            LOGGER.w("Interrupted waiting for restore to complete.");
        }
    }

    /**
     * Reports whether a storage load has completed at least once.
     */
    public boolean loaded() {
        return loaded.get();
    }

    /**
     * localPlayerId names the authorized player whose cookie is replaced by the freshly found one.
     * Three kinds of player are reported, or authorized if they have fixed credentials: players
     * found for the first time, unauthorized players with no successful report in the last 1000
     * ms, and authorized players whose service component changed. Registry packages that the
     * finder no longer returns are removed.
     */
    public synchronized void discover(@Nullable String localPlayerId) {
        LOGGER.i("Discovering compatible players on the device.");
        ImmutableList.Builder<ReportDiscoveredPlayersEvent.Player> reportPlayers =
                ImmutableList.builder();
        // Starts as every registry package name. Each found player's id is struck out, so the
        // names left after the loop are packages no longer present on the device.
        Set<String> removedPackageNames = Sets.newHashSet(playerRegistry.packageNames());

        Collection<UnauthorizedPlayer> players = playerFinder.findPlayers();
        LOGGER.i("Found [%d] players.", players.size());
        for (UnauthorizedPlayer unauthorizedPlayer : players) {
            // If we're still unauthorized or already authorized, then remove the entry from
            // removedPackageNames so we don't remove it below.
            // Packages that are no longer found are cleaned up immediately.
            removedPackageNames.remove(unauthorizedPlayer.localPlayerId());

            // A false return is treated as already recorded. A true return means a new
            // unauthorized player, which skips the checks below and goes straight to being
            // reported or authorized.
            if (!playerRegistry.addUnauthorizedPlayerIfAbsent(unauthorizedPlayer)) {
                // Player already in the registry, check if the player changed anything
                // we care about.
                Optional<PackageRecord> packageRecord =
                        playerRegistry.packageRecordByName(unauthorizedPlayer.localPlayerId());

                if (!packageRecord.isPresent()) {
                    LOGGER.wtf(
                            "We just added player '%s' to the registry but now it's not there?",
                            unauthorizedPlayer.localPlayerId());
                    continue;
                }
                // The PackageRecord constructors set exactly one of these, so one branch below
                // matches.
                UnauthorizedPlayer unauthorized = packageRecord.get().unauthorized();
                Player authorized = packageRecord.get().authorized();

                if (unauthorized != null) {
                    // Package record matched an unauthorized player.
                    if (!Objects.equals(
                            unauthorized.playerCookie(), unauthorizedPlayer.playerCookie())) {
                        // New player cookie
                        LOGGER.i(
                                "Player cookie for unauthorized package [%s] changed from [%s]"
                                        + " to [%s].",
                                unauthorizedPlayer.localPlayerId(),
                                LogUtil.redact(unauthorized.playerCookie()),
                                LogUtil.redact(unauthorizedPlayer.playerCookie()));
                        // Remove and add to replace the entry with the new one.
                        playerRegistry.removeUnauthorizedPlayer(unauthorizedPlayer.localPlayerId());
                        // Called after the removal, so it inserts the new instance carrying the
                        // new cookie.
                        playerRegistry.addUnauthorizedPlayerIfAbsent(unauthorizedPlayer);
                    }
                    // Either the cookies match or we updated the cookie, regardless we
                    // shouldn't send another report if we've already recently reported it.
                    long msSinceLastReport = timeSinceLastSuccessfulReportMs(unauthorized);
                    // Example: a report that succeeded at 10,000 ms, checked at 10,400, gives 400,
                    // which is under 1000, so the package is skipped. Checked at 11,500 it gives
                    // 1500 and is reported again. A player that was never reported gives -1 and
                    // fails the first test, so it is always reported.
                    if (msSinceLastReport >= 0
                            && msSinceLastReport < REPORT_MINIMUM_INTERVAL_MS) {
                        LOGGER.i(
                                "Package '%s' already discovered and successfully reported recently"
                                  + " (%d ms ago).",
                                unauthorized.localPlayerId(), msSinceLastReport);
                        continue;
                    }
                    LOGGER.i(
                            "Package '%s' already discovered, but we haven't reported"
                                    + " successfully to Alexa recently (last attempt was %d ms ago)."
                                    + " Attempting to report again.",
                            unauthorized.localPlayerId(), msSinceLastReport);
                } else if (authorized != null) {
                    String authorizedId = authorized.localPlayerId();
                    // Only the player the caller named takes the cookie from the fresh scan; other
                    // authorized players keep theirs.
                    if (Objects.equals(localPlayerId, authorizedId)) {
                        // Update the cookie on the authorized player.
                        authorized.playerCookie(unauthorizedPlayer.playerCookie());
                    }

                    // An unchanged service component leaves the authorized player as it is; only a
                    // changed component forces reauthorization.
                    if (authorized.componentName().equals(unauthorizedPlayer.componentName())) {
                        // Still authorized & no changes to matter to alexa.
                        LOGGER.i("Package '%s' already authorized.", authorizedId);
                        continue;
                    }
                    LOGGER.i(
                            "Service component changed from %s to %s. Triggering reauthorization.",
                            authorized.componentName(), unauthorizedPlayer.componentName());
                    metricsManager.recordOccurrenceCountOne(
                            authorized.playerId(), "player_service_component_changed");
                    // deauthorize removes both the unauthorized and authorized records for this
                    // id, so the add below is expected to succeed. The player then falls through
                    // and is reported again as unauthorized.
                    deauthorize(authorizedId);
                    if (!playerRegistry.addUnauthorizedPlayerIfAbsent(unauthorizedPlayer)) {
                        LOGGER.w(
                                "Expected '%s' to be absent from the player registry.",
                                unauthorizedPlayer.localPlayerId());
                    }
                } else {
                    LOGGER.wtf(
                            "PackageRecord guarantees exactly one non-null field, but both"
                                    + " were null.");
                    continue;
                }
            }

            LOGGER.i("Discovered player in package '%s'.", unauthorizedPlayer.localPlayerId());
            HardcodedPlayer hardcodedPlayer =
                    hardcodedPlayers.get(unauthorizedPlayer.localPlayerId());
            // Players with fixed credentials are authorized right away with their stored id and
            // token instead of being reported for authorization.
            if (hardcodedPlayer != null) {
                authorize(
                        unauthorizedPlayer.localPlayerId(),
                        hardcodedPlayer.playerId(),
                        hardcodedPlayer.skillToken());
            } else {
                reportPlayers.add(
                        new ReportDiscoveredPlayersEvent.Player(
                                unauthorizedPlayer.localPlayerId(),
                                unauthorizedPlayer.spiVersion(),
                                unauthorizedPlayer.validationMethod()));
            }
        }

        // Each leftover name is a package recorded in the registry but not returned by the finder.
        for (String removedPackageName : removedPackageNames) {
            LOGGER.i("Removing player in package '%s' because it is no longer available.", removedPackageName);
            playerRegistry.removeUnauthorizedPlayer(removedPackageName);
            // If an authorized player still holds this id, deauthorize removes it, disconnects it
            // and may clear focus.
            Optional<Player> removedPlayer = playerRegistry.playerByLocalPlayerId(removedPackageName);
            if (removedPlayer.isPresent()) {
                deauthorize(removedPlayer.get().localPlayerId());
            }
        }

        List<ReportDiscoveredPlayersEvent.Player> playersToReport = reportPlayers.build();
        // No event is sent when nothing needs reporting.
        if (!playersToReport.isEmpty()) {
            // The report-minimum-interval is based on *successful*
            // reporting, so only record the timestamp on success.
            eventsManager.sendEvent(
                    new ReportDiscoveredPlayersEvent(agentMetadata.agentId(), playersToReport),
                    new BaseQueueRequest.QueueRequestStatusListener() {
                        @Override
                        public void onFinished(boolean success) {
                            // On failure nothing is stamped, so the next discover finds no recent
                            // success and reports these players again.
                            if (success) {
                                for (ReportDiscoveredPlayersEvent.Player player : playersToReport) {
                                    // The registry is read again because a player may have been
                                    // authorized or removed before the request finished; only
                                    // players that are still unauthorized are stamped.
                                    Optional<UnauthorizedPlayer> opt =
                                            playerRegistry.unauthorizedPlayerByLocalPlayerId(
                                                    player.localPlayerId());
                                    if (!opt.isPresent()) {
                                        LOGGER.w(
                                                "Reported player [%s] is no longer present as an unauthorized player"
                                                        + " in the registry, not marking as successfully reported.",
                                                player.localPlayerId());
                                    } else {
                                        opt.get()
                                                .successfullyReportedTimestampMs(
                                                        systemWrapper
                                                                .currentTimeMillis());
                                        // Tells storage that this package's record changed after
                                        // its report timestamp was updated.
                                        playerStorage.onPackageChanged(player.localPlayerId());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Returns the milliseconds since the player's last successful report, or -1 when its stored
     * timestamp is negative, which discover treats as never reported.
     */
    private long timeSinceLastSuccessfulReportMs(UnauthorizedPlayer player) {
        long reportedTs = player.successfullyReportedTimestampMs();
        if (reportedTs < 0) {
            return -1;
        } else {
            return systemWrapper.currentTimeMillis() - reportedTs;
        }
    }

    /**
     * Authorize a player and add it to the registry.
     * @param localPlayerId localPlayerId
     * @param playerId discoveredPlayerId
     */
    public synchronized boolean authorize(
            @Nonnull String localPlayerId,
            @Nonnull String playerId,
            @Nonnull final String skillToken) {
        // Empty ids or an empty token throw IllegalArgumentException before the registry is
        // touched.
        if (localPlayerId.isEmpty()) {
            throw new IllegalArgumentException(EMPTY_LOCAL_PLAYER_ID);
        }
        if (playerId.isEmpty()) {
            throw new IllegalArgumentException(EMPTY_PLAYER_ID);
        }
        if (skillToken.isEmpty()) {
            throw new IllegalArgumentException(EMPTY_SKILL_TOKEN);
        }
        LOGGER.i("Authorizing player '%s' (%s).", playerId, localPlayerId);
        // The pending unauthorized entry is removed whether or not authorization then succeeds.
        Optional<UnauthorizedPlayer> unauthorizedPlayer =
                playerRegistry.removeUnauthorizedPlayer(localPlayerId);
        // An existing authorized player with this playerId is reused; otherwise a new one is built
        // from the pending entry. Java evaluates the argument of or() before the call, so
        // fromUnauthorizedPlayer runs whenever a pending entry existed, even if an existing player
        // is then chosen.
        Optional<Player> authorizedPlayer =
                playerRegistry
                        .playerByPlayerId(playerId)
                        .or(
                                Optional.fromNullable(
                                        unauthorizedPlayer.isPresent()
                                                ? playerFactory.fromUnauthorizedPlayer(
                                                        unauthorizedPlayer.get(), playerId, skillToken)
                                                : null));
        // Authorization fails when neither player exists, for example for an unknown
        // localPlayerId; a zero-count metric records the failure.
        if (!authorizedPlayer.isPresent()) {
            LOGGER.i(
                    "Authorization failed because there is no pending or existing"
                            + " player with localPlayerId '%s'.",
                    localPlayerId);
            metricsManager.recordOccurrenceCountZero(playerId, AUTHORIZE);
            return false;
        }
        metricsManager.recordOccurrenceCountOne(playerId, AUTHORIZE);
        // The token is set on a reused player too, so authorizing it again replaces its token.
        authorizedPlayer.get().skillToken(skillToken);
        // Because the add only happens when absent, a reused player stays the single registry
        // entry.
        playerRegistry.addPlayerIfAbsent(authorizedPlayer.get());
        playerStateChangeListener.onPlayerChanged(authorizedPlayer.get());
        return true;
    }

    /**
     * Deauthorize a player and remove it from the registry.
     *
     * @param localPlayerId localPlayerId
     */
    public synchronized boolean deauthorize(@Nonnull String localPlayerId) {
        if (localPlayerId.isEmpty()) {
            throw new IllegalArgumentException(EMPTY_LOCAL_PLAYER_ID);
        }
        LOGGER.i("Deauthorizing player '%s'.", localPlayerId);
        boolean deauthorized = false;
        // The metric is keyed by playerId when an authorized player exists and by the local id
        // otherwise, so every call is counted even when nothing is removed.
        Optional<Player> existingPlayer = playerRegistry.playerByLocalPlayerId(localPlayerId);
        if (!existingPlayer.isPresent()) {
            metricsManager.recordOccurrenceCountOne(localPlayerId, DEAUTHORIZE);
        } else {
            metricsManager.recordOccurrenceCountOne(
                    existingPlayer.get().playerId(), DEAUTHORIZE);
        }

        // Both records are removed, so a package in either state ends up absent. The result is
        // true if either removal found something.
        if (playerRegistry.removeUnauthorizedPlayer(localPlayerId).isPresent()) {
            deauthorized = true;
        }
        Optional<Player> removedPlayer = playerRegistry.removePlayer(localPlayerId);
        if (removedPlayer.isPresent()) {
            deauthorized = true;
            // The removed player is disconnected and the listener is told of the change before
            // focus is checked.
            removedPlayer.get().disconnect();
            playerStateChangeListener.onPlayerChanged(removedPlayer.get());
            if (playerRegistry.players().isEmpty()) {
                // No authorized players are left, so release focus.
                alexaFocusManager.clearFocus();
            }
        }
        return deauthorized;
    }
}
