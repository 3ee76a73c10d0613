/*
 * Turns an Alexa.PlaybackController StartOver directive into a seek back to position 0 on the
 * targeted player. canHandle picks the directive out by namespace and name, and the constructor
 * passes the registry, the StartOverDirectiveProvider metadata and the metrics manager to the base
 * handler. handle then queues one fixed control on the Player it receives.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller.StartOverDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.AbsoluteSeekToControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class StartOverHandler extends PlayerTargetedDirectiveHandler<StartOverDirectiveProvider> {
    /**
     * Using start = 0 for absolute control here.
     */
    private static final AbsoluteSeekToControl START_OVER_CONTROL = new AbsoluteSeekToControl(0L);

    @Inject
    public StartOverHandler(PlayerRegistry playerRegistry,
                            DirectiveMetaFactory directiveMetaFactory, MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(StartOverDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(StartOverDirectiveProvider provider, @Nonnull Player player) {
        // The provider is not read, so every StartOver queues the same shared control object
        // whatever the player's current position.
        player.enqueueTransportControl(START_OVER_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Both comparisons are exact and case-sensitive, and getName is read only after the
        // namespace has matched.
        return directive.getNamespace().equals("Alexa.PlaybackController") &&
                directive.getName().equals("StartOver");
    }
}
