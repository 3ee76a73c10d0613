/*
 * Handles the Alexa.PlaylistController EnableRepeat directive by queuing a control that sets the
 * repeat mode to all on the targeted player. canHandle matches the exact namespace and name, and
 * the constructor gives the base handler the EnableRepeatDirectiveProvider metadata, registry and
 * metrics manager. handle queues the same fixed control every time.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller;

import amazon.speech.simclient.directive.Directive;

import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playlistcontroller.EnableRepeatDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.SetRepeatModeControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class EnableRepeatHandler extends PlayerTargetedDirectiveHandler<EnableRepeatDirectiveProvider> {
    // Repeat mode 2: repeat all
    private static final SetRepeatModeControl ENABLE_REPEAT_CONTROL =
            new SetRepeatModeControl(PlaybackStateCompat.REPEAT_MODE_ALL);

    @Inject
    public EnableRepeatHandler(PlayerRegistry playerRegistry,
                               DirectiveMetaFactory directiveMetaFactory,
                               MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(EnableRepeatDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(EnableRepeatDirectiveProvider provider, @Nonnull Player player) {
        // The provider's payload is not read, so every EnableRepeat directive queues the same
        // static control.
        player.enqueueTransportControl(ENABLE_REPEAT_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Putting the literal first in Objects.equals means a null namespace or name yields false
        // rather than throwing, so the directive is declined.
        return Objects.equals("Alexa.PlaylistController",
                              directive.getNamespace()) &&
                Objects.equals("EnableRepeat",
                               directive.getName());
    }
}
