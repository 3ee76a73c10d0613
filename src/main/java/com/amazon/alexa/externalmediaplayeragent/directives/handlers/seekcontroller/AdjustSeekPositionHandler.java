package com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.seekcontroller.AdjustSeekPositionDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.RelativeSeekToControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.PlaybackClock;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Handler for the AdjustSeekPosition directive.
 */
public class AdjustSeekPositionHandler
        extends PlayerTargetedDirectiveHandler<AdjustSeekPositionDirectiveProvider> {

    /**
     * This clock goes into every RelativeSeekToControl this handler creates, together with the
     * requested delta.
     */
    private final PlaybackClock playbackClock;

    /**
     * Constructor for the AdjustSeekPositionHandler
     *
     * @param playerRegistry The registry providing the capability to target the Player to which this
     * directive's operation applies
     * @param directiveMetaFactory The factory providing capability to build metadata objects that describe given directive
     * @param playbackClock Utility used to calculate the position of the media being played
     * @param metricsManager Interface to a metrics record set and other associated metrics data structures
     */
    @Inject
    public AdjustSeekPositionHandler(PlayerRegistry playerRegistry,
                                     DirectiveMetaFactory directiveMetaFactory,
                                     PlaybackClock playbackClock,
                                     MetricsManager metricsManager) {
        // Java requires super() to run first, so the clock field is still unset while the base
        // constructor runs.
        super(playerRegistry, directiveMetaFactory.forClass(AdjustSeekPositionDirectiveProvider.class), metricsManager);
        this.playbackClock = playbackClock;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void handle(AdjustSeekPositionDirectiveProvider directiveModel,
                       @Nonnull Player player) {
        // The delta is passed on as given, with no clamping here, and is not turned into an
        // absolute position. For example, -10000 asks to move ten seconds back. The control gets
        // the clock along with the delta.
        player.enqueueTransportControl(new RelativeSeekToControl(directiveModel.deltaPositionMilliseconds(),
            playbackClock));
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean canHandle(Directive directive) {
        // SetSeekPosition shares this namespace, so only the name check keeps this handler from
        // claiming those directives.
        return Objects.equals("Alexa.SeekController", directive.getNamespace())
            && Objects.equals("AdjustSeekPosition", directive.getName());
    }
}
