/*
 * Handles the ExternalMediaPlayer AuthorizeDiscoveredPlayers directive. For each player in the
 * directive, it asks the discovery agent to authorize or deauthorize that player and keeps only
 * the ones the agent accepts. It then reports all of them together in one
 * AuthorizationCompleteEvent through the events manager. Players are handled in list order, and
 * rejected players are left out of the event without any error.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.executor.BaseDirectiveHandler;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.externalmediaplayer.AuthorizeDiscoveredPlayersDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.AuthorizationCompleteEvent;
import com.amazon.alexa.externalmediaplayeragent.players.DiscoveryAgent;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.collect.ImmutableList;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class AuthorizeDiscoveredPlayersHandler
        extends BaseDirectiveHandler<AuthorizeDiscoveredPlayersDirectiveProvider> {
    private static final @Nonnull NiceLogger LOGGER = Logger.forClass(AuthorizeDiscoveredPlayersHandler.class);

    @Nonnull
    private final DiscoveryAgent discoveryAgent;
    @Nonnull
    private final EventsManager eventsManager;

    /**
     * Dagger2 annotated constructor to generate a factory to inject instances of this class.
     * @param discoveryAgent the object to perform all the player discovery
     * @param factory used to get the directive metadata
     * @param eventsManager used to send authorization complete events
     */
    @Inject
    public AuthorizeDiscoveredPlayersHandler(@Nonnull DiscoveryAgent discoveryAgent,
                                             @Nonnull DirectiveMetaFactory factory,
                                             @Nonnull EventsManager eventsManager) {
        // The metadata for the provider class tells the base handler which type to turn the
        // directive into before handle is called.
        super(factory.forClass(AuthorizeDiscoveredPlayersDirectiveProvider.class));
        this.discoveryAgent = discoveryAgent;
        this.eventsManager = eventsManager;
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Both namespace and name must match. Objects.equals returns false for a null namespace or
        // name instead of throwing.
        return Objects.equals("ExternalMediaPlayer", directive.getNamespace())
            && Objects.equals("AuthorizeDiscoveredPlayers", directive.getName());
    }

    @Override
    public void handle(AuthorizeDiscoveredPlayersDirectiveProvider authorizeDiscoveredPlayersDirectiveProvider) {
        // The builders collect results across the whole loop, so a single event carries every
        // outcome.
        final ImmutableList.Builder<AuthorizationCompleteEvent.AuthorizedPlayer> authorizedPlayers =
                ImmutableList.builder();
        final ImmutableList.Builder<AuthorizationCompleteEvent.DeauthorizedPlayer> deauthorizedPlayers =
                ImmutableList.builder();

        for (AuthorizeDiscoveredPlayersDirectiveProvider.Player player : authorizeDiscoveredPlayersDirectiveProvider.players()) {
            if (player.authorized()) {
                // Deserialization should fail if authorized is true but metadata is null
                final AuthorizeDiscoveredPlayersDirectiveProvider.Metadata metadata = player.metadata();
                // The player is logged and skipped here, so it appears in neither list and is not
                // passed to the discovery agent.
                if (metadata == null) {
                    LOGGER.wtf("Deserialization should fail if \"authorized\" is true and \"metadata\" is null.");
                    continue;
                }

                // The player is added only when authorize returns true. The authorized entry holds
                // the metadata's playerId and skill token, not the localPlayerId.
                if (discoveryAgent.authorize(player.localPlayerId(), metadata.playerId(), metadata.skillToken())) {
                    authorizedPlayers.add(new AuthorizationCompleteEvent.AuthorizedPlayer(metadata.playerId(),
                            metadata.skillToken()));
                }
            } else {
                // Unlike authorized entries, deauthorized entries are identified by the
                // localPlayerId.
                if (discoveryAgent.deauthorize(player.localPlayerId())) {
                    deauthorizedPlayers.add(new AuthorizationCompleteEvent.DeauthorizedPlayer(player.localPlayerId()));
                }
            }
        }

        // The event is sent exactly once after the loop, even when both lists are empty, for
        // example when the player list is empty or the agent rejects every player.
        eventsManager.sendEvent(new AuthorizationCompleteEvent(authorizedPlayers.build(), deauthorizedPlayers.build()));
    }
}
