/*
 * Turns an Alexa.PlaybackController FastForward directive into a fast-forward transport control
 * that is queued on the targeted player. The constructor hands the base class the player registry,
 * the directive meta for the FastForward provider type and the metrics manager. canHandle picks
 * out matching directives, and handle queues the control.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller.FastForwardDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.FastForwardControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Handler for Alexa.PlaybackController FastForward directives.
 */
public class FastForwardHandler extends PlayerTargetedDirectiveHandler<FastForwardDirectiveProvider> {
    /**
     * Built once and shared by every handler instance and every call, so handle never allocates a
     * control.
     */
    private static final FastForwardControl FAST_FORWARD_CONTROL = new FastForwardControl();

    @Inject
    public FastForwardHandler(
            PlayerRegistry playerRegistry,
            DirectiveMetaFactory directiveMetaFactory,
            MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(FastForwardDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(FastForwardDirectiveProvider directiveProvider, @Nonnull Player player) {
        // The directive provider is not read; only the non-null player receives the control, which
        // is queued here rather than applied directly.
        player.enqueueTransportControl(FAST_FORWARD_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Both strings must match exactly, case included, so any other name in this namespace
        // returns false; equals is called on the directive's own values, so neither may be null.
        return directive.getNamespace().equals("Alexa.PlaybackController") && directive.getName().equals("FastForward");
    }
}
