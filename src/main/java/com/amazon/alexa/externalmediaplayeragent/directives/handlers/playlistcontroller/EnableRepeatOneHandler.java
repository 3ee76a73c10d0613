/*
 * Handles the Alexa.PlaylistController EnableRepeatOne directive by queuing a control that sets
 * the repeat mode to repeat one on the targeted player. The constructor registers the
 * EnableRepeatOneDirectiveProvider metadata, registry and metrics manager with the base handler.
 * canHandle picks the directive by exact namespace and name, and handle queues one shared control
 * without reading the provider.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller;

import amazon.speech.simclient.directive.Directive;

import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playlistcontroller.EnableRepeatOneDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.SetRepeatModeControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class EnableRepeatOneHandler extends PlayerTargetedDirectiveHandler<EnableRepeatOneDirectiveProvider> {
    // Repeat mode 1: repeat the current item
    private static final SetRepeatModeControl ENABLE_REPEAT_ONE_CONTROL =
            new SetRepeatModeControl(PlaybackStateCompat.REPEAT_MODE_ONE);

    @Inject
    public EnableRepeatOneHandler(PlayerRegistry playerRegistry,
                               DirectiveMetaFactory directiveMetaFactory,
                               MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(EnableRepeatOneDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(EnableRepeatOneDirectiveProvider provider, @Nonnull Player player) {
        // The same static control is enqueued for every EnableRepeatOne directive, because it
        // needs no argument from the payload.
        player.enqueueTransportControl(ENABLE_REPEAT_ONE_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // A null namespace or name makes Objects.equals return false, so the directive is not
        // matched instead of raising an exception. The name must be EnableRepeatOne exactly, so
        // EnableRepeat is not accepted here.
        return Objects.equals("Alexa.PlaylistController",
                              directive.getNamespace()) &&
                Objects.equals("EnableRepeatOne",
                               directive.getName());
    }
}
