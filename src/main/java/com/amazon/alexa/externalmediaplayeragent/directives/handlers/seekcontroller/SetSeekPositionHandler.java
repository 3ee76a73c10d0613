package com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.seekcontroller.SetSeekPositionDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.AbsoluteSeekToControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Handler for the SetSeekPosition directive
 */
public class SetSeekPositionHandler extends PlayerTargetedDirectiveHandler<SetSeekPositionDirectiveProvider> {

    /**
     * Constructor for the SetSeekPositionHandler
     *
     * @param playerRegistry The registry providing the capability to target the Player to which this
     * directive's operation applies
     * @param directiveMetaFactory The factory providing capability to build metadata objects that describe given directive
     * @param metricsManager Interface to a metrics record set and other associated metrics data structures
     */
    @Inject
    public SetSeekPositionHandler(PlayerRegistry playerRegistry,
                                  DirectiveMetaFactory directiveMetaFactory,
                                  MetricsManager metricsManager) {
        // The metadata must describe SetSeekPositionDirectiveProvider, the model type handle()
        // expects.
        super(playerRegistry, directiveMetaFactory.forClass(SetSeekPositionDirectiveProvider.class), metricsManager);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void handle(SetSeekPositionDirectiveProvider directiveModel,
                       @Nonnull Player player) {
        // The position is taken as an absolute target and passed unchanged, with no range check
        // here. Unlike the relative seek, no PlaybackClock is needed.
        player.enqueueTransportControl(new AbsoluteSeekToControl(directiveModel.positionMilliseconds()));
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean canHandle(Directive directive) {
        // AdjustSeekPosition shares this namespace, so the name comparison is what separates the
        // two seek handlers.
        return Objects.equals("Alexa.SeekController", directive.getNamespace())
            && Objects.equals("SetSeekPosition", directive.getName());
    }
}
