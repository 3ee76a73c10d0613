/*
 * Turns an Alexa.PlaybackController Next directive into a skip-to-next transport control that is
 * queued on the targeted player. The constructor passes the base class the registry, the directive
 * meta for the Next provider type and the metrics manager. canHandle selects matching directives,
 * and handle queues the control.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller.NextDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.SkipToNextControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Handler for Alexa.PlaybackController Next directives.
 */
public class NextHandler extends PlayerTargetedDirectiveHandler<NextDirectiveProvider> {
    /**
     * One shared instance serves every handler and every call, so nothing is allocated per
     * directive.
     */
    private static final SkipToNextControl SKIP_TO_NEXT_CONTROL = new SkipToNextControl();

    @Inject
    public NextHandler(
            PlayerRegistry playerRegistry,
            DirectiveMetaFactory directiveMetaFactory,
            MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(NextDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(NextDirectiveProvider directiveProvider, @Nonnull Player player) {
        // The directive provider is ignored; the control is queued on the non-null player instead
        // of being run here.
        player.enqueueTransportControl(SKIP_TO_NEXT_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // The match is exact and case-sensitive on both namespace and name, and both values must
        // be non-null because equals is called on them.
        return directive.getNamespace().equals("Alexa.PlaybackController") && directive.getName().equals("Next");
    }
}
