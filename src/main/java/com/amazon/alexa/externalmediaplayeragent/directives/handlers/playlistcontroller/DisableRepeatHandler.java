/*
 * Handles the Alexa.PlaylistController DisableRepeat directive by queuing a control that sets the
 * repeat mode to none on the targeted player. canHandle accepts only that namespace and name, and
 * the constructor gives the base handler the DisableRepeatDirectiveProvider metadata along with
 * the registry and metrics manager. handle ignores the provider's payload, because turning repeat
 * off needs no argument.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller;

import amazon.speech.simclient.directive.Directive;

import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playlistcontroller.DisableRepeatDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.SetRepeatModeControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class DisableRepeatHandler extends PlayerTargetedDirectiveHandler<DisableRepeatDirectiveProvider> {
    // Repeat mode 0: no repeat
    private static final SetRepeatModeControl DISABLE_REPEAT_CONTROL =
            new SetRepeatModeControl(PlaybackStateCompat.REPEAT_MODE_NONE);

    @Inject
    public DisableRepeatHandler(PlayerRegistry playerRegistry,
                                DirectiveMetaFactory directiveMetaFactory,
                                MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(DisableRepeatDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(DisableRepeatDirectiveProvider provider, @Nonnull Player player) {
        // The same static control is queued on every call. A directive with any payload still
        // results in repeat mode none.
        player.enqueueTransportControl(DISABLE_REPEAT_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // The literal is passed first to Objects.equals, so a null namespace or name gives false
        // instead of an exception, and the directive is then left for another handler.
        return Objects.equals("Alexa.PlaylistController",
                              directive.getNamespace()) &&
                Objects.equals("DisableRepeat",
                               directive.getName());
    }
}
