/*
 * Handles the Alexa.PlaylistController DisableShuffle directive by queuing a control that sets the
 * shuffle mode to none on the targeted player. The constructor hands the base handler the
 * DisableShuffleDirectiveProvider metadata, the player registry and the metrics manager. canHandle
 * accepts only that namespace and name, and handle queues one fixed control without reading the
 * provider.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller;

import amazon.speech.simclient.directive.Directive;

import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playlistcontroller.DisableShuffleDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.SetShuffleModeControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class DisableShuffleHandler extends PlayerTargetedDirectiveHandler<DisableShuffleDirectiveProvider> {
    // Shuffle mode 0: no shuffle
    private static final SetShuffleModeControl DISABLE_SHUFFLE_CONTROL =
            new SetShuffleModeControl(PlaybackStateCompat.SHUFFLE_MODE_NONE);

    @Inject
    public DisableShuffleHandler(PlayerRegistry playerRegistry,
                                 DirectiveMetaFactory directiveMetaFactory,
                                 MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(DisableShuffleDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(DisableShuffleDirectiveProvider provider, @Nonnull Player player) {
        // One shared control serves every DisableShuffle directive, so repeated directives queue
        // the same object again.
        player.enqueueTransportControl(DISABLE_SHUFFLE_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Objects.equals with the literal first makes a null namespace or name compare as false,
        // so such a directive is simply not handled here.
        return Objects.equals("Alexa.PlaylistController",
                              directive.getNamespace()) &&
                Objects.equals("DisableShuffle",
                               directive.getName());
    }
}
