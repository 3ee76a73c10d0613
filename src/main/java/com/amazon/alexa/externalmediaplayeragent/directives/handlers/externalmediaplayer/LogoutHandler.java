/*
 * Handles the ExternalMediaPlayer Logout directive by claiming it in canHandle and taking no
 * action on the targeted player in handle. The base class receives the registry, directive
 * metadata for LogoutDirectiveProvider and the metrics manager.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer;

import amazon.speech.simclient.directive.Directive;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.externalmediaplayer.LogoutDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class LogoutHandler extends PlayerTargetedDirectiveHandler<LogoutDirectiveProvider> {

    @Inject
    public LogoutHandler(
            PlayerRegistry playerRegistry,
            DirectiveMetaFactory directiveMetaFactory,
            MetricsManager metricsManager) {
        // Metadata is requested for LogoutDirectiveProvider, the same type the class is
        // parameterized with.
        super(playerRegistry, directiveMetaFactory.forClass(LogoutDirectiveProvider.class), metricsManager);
    }

    @Override
    public void handle(LogoutDirectiveProvider directive, @Nonnull Player player) {
        // Intentionally does nothing.
    }

    @Override
    public boolean canHandle(Directive directive) {
        // The string literals come first, so a null namespace or name yields false instead of
        // throwing. Both must match exactly, including case.
        return Objects.equals("ExternalMediaPlayer", directive.getNamespace()) &&
                Objects.equals("Logout", directive.getName());
    }
}
