/*
 * Handles the Alexa.FavoritesController Favorite directive by queueing a thumbs-up transport
 * control on the targeted player. canHandle selects the directive by exact namespace and name, and
 * handle only enqueues the control rather than running it directly.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.favoritescontroller.FavoriteDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.SetThumbsUpDownControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class FavoriteHandler extends PlayerTargetedDirectiveHandler<FavoriteDirectiveProvider> {

    /**
     * One instance built with true is shared by every handler, player and call, so it has to stay
     * unmodified after construction.
     */
    private static final SetThumbsUpDownControl THUMBS_UP_CONTROL = new SetThumbsUpDownControl(true);

    @Inject
    public FavoriteHandler(
            PlayerRegistry playerRegistry,
            DirectiveMetaFactory directiveMetaFactory,
            MetricsManager metricsManager) {
        // Metadata is requested for FavoriteDirectiveProvider, matching the class's type
        // parameter.
        super(playerRegistry, directiveMetaFactory.forClass(FavoriteDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(FavoriteDirectiveProvider directive, @Nonnull Player player) {
        player.enqueueTransportControl(THUMBS_UP_CONTROL);
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Putting the literals first makes a null namespace or name evaluate to false instead of
        // throwing a NullPointerException.
        return Objects.equals("Alexa.FavoritesController", directive.getNamespace()) &&
                Objects.equals("Favorite", directive.getName());
    }
}
