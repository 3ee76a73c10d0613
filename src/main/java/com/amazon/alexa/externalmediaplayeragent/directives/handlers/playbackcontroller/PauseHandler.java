/*
 * Turns an Alexa.PlaybackController Pause directive into a pause transport control that is queued
 * on the targeted player. The constructor supplies the base class with the registry, the directive
 * meta for the Pause provider type and the metrics manager. canHandle selects matching directives,
 * and handle queues the control.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller.PauseDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.PauseControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Handler for Alexa.PlaybackController Pause directives.
 */
public class PauseHandler extends PlayerTargetedDirectiveHandler<PauseDirectiveProvider> {
    /**
     * Created once and reused for every handler instance and every call.
     */
    private static final PauseControl PAUSE_CONTROL = new PauseControl();

    @Inject
    public PauseHandler(
            PlayerRegistry playerRegistry,
            DirectiveMetaFactory directiveMetaFactory,
            MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(PauseDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(PauseDirectiveProvider directiveProvider, @Nonnull Player player) {
        // No directive field is read; the single shared control is queued on the non-null player.
        player.enqueueTransportControl(PAUSE_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Requires an exact, case-sensitive match on both strings, which must be non-null since
        // equals is called on them.
        return directive.getNamespace().equals("Alexa.PlaybackController") && directive.getName().equals("Pause");
    }
}
