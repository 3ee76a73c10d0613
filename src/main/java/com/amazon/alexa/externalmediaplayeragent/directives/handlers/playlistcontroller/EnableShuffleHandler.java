package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller;

import amazon.speech.simclient.directive.Directive;

import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playlistcontroller.EnableShuffleDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.SetShuffleModeControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Handler for the EnableShuffle directive.
 */
public class EnableShuffleHandler extends PlayerTargetedDirectiveHandler<EnableShuffleDirectiveProvider> {

    // Shuffle mode 1 turns shuffling on
    private static final SetShuffleModeControl ENABLE_SHUFFLE_CONTROL =
            new SetShuffleModeControl(PlaybackStateCompat.SHUFFLE_MODE_ALL);

    /**
     * Constructor for the EnableShuffleHandler
     *
     * @param playerRegistry The registry providing the capability to target the Player to which this
     * directive's operation applies
     * @param directiveMetaFactory The factory providing capability to build metadata objects that describe given directive
     * @param metricsManager Interface to a metrics record set and other associated metrics data structures
     */
    @Inject
    public EnableShuffleHandler(PlayerRegistry playerRegistry,
                                DirectiveMetaFactory directiveMetaFactory,
                                MetricsManager metricsManager) {
        // The metadata is built for EnableShuffleDirectiveProvider, the same provider type this
        // handler is parameterized with and that handle() receives.
        super(playerRegistry, directiveMetaFactory.forClass(EnableShuffleDirectiveProvider.class), metricsManager);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void handle(EnableShuffleDirectiveProvider directiveModel,
                       @Nonnull Player player) {
        // The directive payload is not read. The one static control is enqueued for every
        // EnableShuffle directive, so it must never hold per-request state. Queuing it means
        // shuffle need not be on when handle() returns.
        player.enqueueTransportControl(ENABLE_SHUFFLE_CONTROL);
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean canHandle(Directive directive) {
        // Both namespace and name must match exactly, case included. A null namespace or name
        // makes this false rather than throwing.
        return Objects.equals("Alexa.PlaylistController", directive.getNamespace())
            && Objects.equals("EnableShuffle", directive.getName());
    }
}
