/*
 * Turns an Alexa.PlaybackController Rewind directive into a rewind transport control that is
 * queued on the targeted player. The constructor gives the base class the registry, the directive
 * meta for the Rewind provider type and the metrics manager. canHandle selects matching
 * directives, and handle queues the control.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller.RewindDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.RewindControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Handler for Alexa.PlaybackController Rewind directives.
 */
public class RewindHandler extends PlayerTargetedDirectiveHandler<RewindDirectiveProvider> {
    /**
     * Built once and reused by every handler instance and every call.
     */
    private static final RewindControl REWIND_CONTROL = new RewindControl();

    @Inject
    public RewindHandler(
            PlayerRegistry playerRegistry,
            DirectiveMetaFactory directiveMetaFactory,
            MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(RewindDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(RewindDirectiveProvider directiveProvider, @Nonnull Player player) {
        // No directive data is read; the shared control is queued on the non-null player.
        player.enqueueTransportControl(REWIND_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Matches only when both strings are equal exactly, including case; they must be non-null
        // since equals is called on them.
        return directive.getNamespace().equals("Alexa.PlaybackController") && directive.getName().equals("Rewind");
    }
}
