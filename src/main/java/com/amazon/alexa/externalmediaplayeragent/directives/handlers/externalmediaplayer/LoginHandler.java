/*
 * Handles the ExternalMediaPlayer Login directive for a targeted player. It copies the directive's
 * access token, username, token refresh interval and force-login flag into a new Bundle. It then
 * queues a custom transport action named com.amazon.alexa.externalmediaplayer.LOGIN on that
 * player. The base handler gets the player registry, the provider metadata and the metrics
 * manager, and handle receives the already targeted Player.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer;

import amazon.speech.simclient.directive.Directive;

import android.os.Bundle;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.externalmediaplayer.LoginDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.TransportControl;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.TransportControlFactory;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.BundleFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Directive handler for Login directive coming for External Player.
 */
public class LoginHandler extends PlayerTargetedDirectiveHandler<LoginDirectiveProvider> {
    /**
     * Builds the custom-action control that carries the login bundle.
     */
    @Nonnull
    private final TransportControlFactory transportControlFactory;
    /**
     * Supplies a new empty Bundle for each Login directive, so no values carry over between
     * logins.
     */
    @Nonnull
    private final BundleFactory bundleFactory;

    @Inject
    public LoginHandler(@Nonnull final PlayerRegistry playerRegistry,
                        @Nonnull final DirectiveMetaFactory directiveMetaFactory,
                        @Nonnull final TransportControlFactory transportControlFactory,
                        @Nonnull final BundleFactory bundleFactory,
                        @Nonnull final MetricsManager metricsManager) {
        // The provider metadata lets the base class turn the raw directive into a
        // LoginDirectiveProvider.
        super(playerRegistry, directiveMetaFactory.forClass(LoginDirectiveProvider.class), metricsManager);
        this.transportControlFactory = transportControlFactory;
        this.bundleFactory = bundleFactory;
    }

    @Override
    public boolean canHandle(final Directive directive) {
        // Only ExternalMediaPlayer.Login matches, and a null namespace or name simply gives false.
        return Objects.equals("ExternalMediaPlayer", directive.getNamespace())
            && Objects.equals("Login", directive.getName());
    }

    @Override
    public void handle(final LoginDirectiveProvider loginDirective,
                       @Nonnull final Player player) {
        // The bundle is filled and sent within this call and is not kept after it.
        final Bundle loginBundle = bundleFactory.createBundle();

        // These key strings are what the receiving player reads, so renaming one changes the data
        // it gets.
        loginBundle.putString("accessToken", loginDirective.accessToken());
        loginBundle.putString("username", loginDirective.username());
        loginBundle.putLong("tokenRefreshIntervalInMilliseconds",
                            loginDirective.tokenRefreshIntervalInMilliseconds());
        loginBundle.putBoolean("forceLogin", loginDirective.forceLogin());

        final TransportControl transportControl =
                transportControlFactory.sendCustomAction("com.amazon.alexa.externalmediaplayer.LOGIN",
                                                         loginBundle,
                                                         false);

        // The login is queued on the player's transport controls rather than run at once, so it
        // takes its place behind any controls already queued there.
        player.enqueueTransportControl(transportControl);
    }
}
