/*
 * Turns an Alexa.PlaybackController Play directive into a play transport control that carries an
 * alias name, and queues it on the targeted player. handle reads the alias from the directive
 * provider and logs it redacted. For one specific player id it replaces a null or empty alias with
 * a fixed default before building the control. Like the other playback handlers, construction
 * hands the registry, the Play provider meta and the metrics manager to the base class.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.playbackcontroller.PlayDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.PlayControl;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Handler for Alexa.PlaybackController Play directives.
 */
public class PlaybackControllerPlayHandler extends PlayerTargetedDirectiveHandler<PlayDirectiveProvider> {
    /**
     * Logger created for this class and used only by handle.
     */
    private static final NiceLogger LOGGER = Logger.forClass(PlaybackControllerPlayHandler.class);
    /**
     * Public fixed alias, substituted only when the player id check in handle passes and the
     * directive supplies no alias.
     */
    public static final String DEFAULT_SINGLETON_ALIAS = "82533184eb4e17bc62e58f75d2c00dc3";

    @Inject
    public PlaybackControllerPlayHandler(
            PlayerRegistry playerRegistry,
            DirectiveMetaFactory directiveMetaFactory,
            MetricsManager metricsManager) {
        super(playerRegistry, directiveMetaFactory.forClass(PlayDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(PlayDirectiveProvider directiveProvider, @Nonnull Player player) {
        // The alias is passed through LogUtil.redact before being logged, while the player id is
        // logged unchanged.
        LOGGER.i("Handling Alexa.PlaybackController.Play directive for player %s, aliasName [%s]",
                player.playerId(), LogUtil.redact(directiveProvider.aliasName()));
        String aliasName = directiveProvider.aliasName();
        // Exact, case-sensitive comparison against one literal player id; the literal comes first,
        // so a null id gives false rather than an exception.
        boolean isSpotify = "Spotify:ESDK".equals(player.playerId());
        // Example: with the matching id, an alias of null or "" becomes the default. With any
        // other id the alias is kept as read, even null, and a non-empty alias is never replaced.
        if (isSpotify && (aliasName == null || aliasName.isEmpty())) {
            aliasName = DEFAULT_SINGLETON_ALIAS;
            LOGGER.i("Alias is empty, sending default alias for %s player.", player.playerId());
        }
        // A new control is built on every call because it carries this call's alias, unlike the
        // shared controls in the other handlers.
        player.enqueueTransportControl(new PlayControl(aliasName));
    }

    @Override
    public boolean canHandle(Directive directive) {
        // Exact, case-sensitive match; both values must be non-null because equals is called on
        // them.
        return directive.getNamespace().equals("Alexa.PlaybackController") && directive.getName().equals("Play");
    }
}
