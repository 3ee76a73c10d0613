/*
 * Turns an Alexa.PlaybackController Previous directive into a skip-to-previous transport control
 * that is queued on the targeted player. The constructor passes the base class the registry, the
 * directive meta for the Previous provider type and the metrics manager. canHandle picks out
 * matching directives, and handle queues the control.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller.PreviousDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.SkipToPreviousControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Handler for Alexa.PlaybackController Previous directives.
 */
public class PreviousHandler extends PlayerTargetedDirectiveHandler<PreviousDirectiveProvider> {
    /**
     * Single instance shared across all handler instances and calls, so handle allocates nothing.
     */
    private static final SkipToPreviousControl SKIP_TO_PREVIOUS_CONTROL = new SkipToPreviousControl();

    @Inject
    public PreviousHandler(
            PlayerRegistry playerRegistry,
            DirectiveMetaFactory directiveMetaFactory,
            MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(PreviousDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(PreviousDirectiveProvider directiveProvider, @Nonnull Player player) {
        // Ignores the directive provider and queues the shared control on the non-null player
        // rather than running it directly.
        player.enqueueTransportControl(SKIP_TO_PREVIOUS_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Both strings must match exactly, case included, and must be non-null because equals is
        // invoked on them.
        return directive.getNamespace().equals("Alexa.PlaybackController") && directive.getName().equals("Previous");
    }
}
