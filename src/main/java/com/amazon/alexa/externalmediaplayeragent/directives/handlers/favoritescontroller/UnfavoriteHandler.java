/*
 * Handles the Alexa.FavoritesController Unfavorite directive by queueing a thumbs-down transport
 * control on the targeted player. It mirrors FavoriteHandler, which queues the same control type
 * built with true.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.favoritescontroller.UnfavoriteDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.SetThumbsUpDownControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class UnfavoriteHandler extends PlayerTargetedDirectiveHandler<UnfavoriteDirectiveProvider> {

    /**
     * Built with false for thumbs down and shared across all handler instances and calls, so it
     * must not be changed once created.
     */
    private static final SetThumbsUpDownControl THUMBS_DOWN_CONTROL = new SetThumbsUpDownControl(false);

    @Inject
    public UnfavoriteHandler(
            PlayerRegistry playerRegistry,
            DirectiveMetaFactory directiveMetaFactory,
            MetricsManager metricsManager) {
        // Metadata is requested for UnfavoriteDirectiveProvider, the type this class is
        // parameterized with.
        super(playerRegistry, directiveMetaFactory.forClass(UnfavoriteDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(UnfavoriteDirectiveProvider directive, @Nonnull Player player) {
        player.enqueueTransportControl(THUMBS_DOWN_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // The name comparison is exact and case sensitive, so Unfavorite matches here while
        // Favorite goes to FavoriteHandler. A null namespace or name gives false.
        return Objects.equals("Alexa.FavoritesController", directive.getNamespace()) &&
                Objects.equals("Unfavorite", directive.getName());
    }
}
