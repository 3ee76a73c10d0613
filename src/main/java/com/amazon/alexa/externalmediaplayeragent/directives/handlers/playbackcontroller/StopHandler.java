/*
 * Maps the Alexa.PlaybackController Stop directive onto a StopControl queued on the targeted
 * player. The constructor registers the StopDirectiveProvider metadata, the registry and the
 * metrics manager with the base handler. canHandle decides which incoming directives reach handle.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller.StopDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.StopControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Handle stop directive by enqueueing a stop transport control on the targeted player.
 */
public class StopHandler extends PlayerTargetedDirectiveHandler<StopDirectiveProvider> {
    /**
     * A single instance is created with the class and reused for every Stop directive.
     */
    private static final StopControl STOP_CONTROL = new StopControl();

    @Inject
    public StopHandler(PlayerRegistry playerRegistry, DirectiveMetaFactory directiveMetaFactory,
                       MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(StopDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(StopDirectiveProvider provider, @Nonnull Player player) {
        // Nothing from the provider is needed, because a stop carries no argument.
        player.enqueueTransportControl(STOP_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Matching is exact and case-sensitive. The name is checked only once the namespace equals
        // Alexa.PlaybackController.
        return directive.getNamespace().equals("Alexa.PlaybackController") &&
                directive.getName().equals("Stop");
    }
}
