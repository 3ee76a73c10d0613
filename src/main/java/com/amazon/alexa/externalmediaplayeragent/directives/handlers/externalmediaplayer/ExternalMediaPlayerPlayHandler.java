package com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer;

import amazon.speech.simclient.directive.Directive;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.alexa.externalmediaplayeragent.directives.PlayerTargetedDirectiveHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.providers.externalmediaplayer.PlayDirectiveProvider;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerErrorEvent;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.LaunchSessionActivityControl;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.LazyControl;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.NoOpControl;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.PlayFromUriControl;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.PrepareFromUriControl;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.TransportControl;
import com.amazon.alexa.externalmediaplayeragent.mediacontroller.TransportControlFactory;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Generated;

/**
 * Handles the Play directive.
 */
@Singleton
public class ExternalMediaPlayerPlayHandler extends PlayerTargetedDirectiveHandler<PlayDirectiveProvider> {
    private static final long LAZY_CONTROL_TIMEOUT_SECONDS = 10;
    private static final NiceLogger LOGGER = Logger.forClass(ExternalMediaPlayerPlayHandler.class);

    @VisibleForTesting static final String QUERY_PARAMETER_INDEX = "index";
    @VisibleForTesting static final String QUERY_PARAMETER_OFFSET = "offsetInMilliseconds";
    @VisibleForTesting static final String QUERY_PARAMETER_NAVIGATION = "navigation";
    @VisibleForTesting static final String QUERY_PARAMETER_PLAYREQUESTORTYPE = "playRequestor.type";
    @VisibleForTesting static final String QUERY_PARAMETER_PLAYREQUESTORID = "playRequestor.id";
    @VisibleForTesting static final String QUERY_PARAMETER_ALIASNAME = "aliasName";
    @VisibleForTesting static final String PREPARE_PLAY_DIRECTIVE_NAME = "PreparePlay";

    @Nonnull
    private final Context context;

    @Nonnull
    private final TransportControlFactory transportControlFactory;

    // Store the id of the Prepare_EMP.Play directive if we have handled it, so that we don't process
    // the legacy EMP.Play directive that follows.
    private String mPreparedDirectiveId;

    /**
     * Dagger2 annotated constructor to generate a factory to inject instances of this class.
     * @param playerRegistry the object to store and manage players
     * @param factory used to get the directive metadata
     * @param context the application's context
     * @param transportControlFactory the object to send a play to the media session
     * @param metricsManager object that aggregates and emits metrics
     */
    @Inject
    public ExternalMediaPlayerPlayHandler(PlayerRegistry playerRegistry,
                                          DirectiveMetaFactory factory,
                                          @Nonnull Context context,
                                          @Nonnull TransportControlFactory transportControlFactory,
                                          @Nonnull MetricsManager metricsManager) {
        super(playerRegistry, factory.forClass(PlayDirectiveProvider.class), metricsManager);
        this.context = context;
        this.transportControlFactory = transportControlFactory;
    }

    @Override
    public boolean canHandle(Directive directive) {
        return Objects.equals("ExternalMediaPlayer", directive.getNamespace())
            && (Objects.equals("Play", directive.getName())
                    || Objects.equals(PREPARE_PLAY_DIRECTIVE_NAME, directive.getName()));
    }

    @Override
    public void handle(PlayDirectiveProvider directive, @Nonnull Player player) {
        LOGGER.i("Handling EMP Play directive for player %s, playback context token [%s], aliasName [%s]",
                player.playerId(),
                LogUtil.redact(directive.playbackContextToken()),
                LogUtil.redact(directive.aliasName()));
        LOGGER.i("DirectiveId: %s  IsPrepare? %s  Preload? %s  Navigation: %s",
                directive.directive().getDirectiveId(),
                PREPARE_PLAY_DIRECTIVE_NAME.equals(directive.directive().getName()),
                directive.preload(),
                directive.navigation());

        // There are 3 cases where we will update the state of the player and act:
        //
        // 1. When we handle Prepare_EMP.Play and preload=true. This will be followed by a
        //    legacy EMP.Play directive; we'll ignore this because we'll have done everything
        //    when we handled Prepare_EMP.Play.
        // 2. When we get a Prepare_EMP.Play with preload=false. Don't update any state because
        //    we will handle the legacy EMP.Play directive that follows this.
        // 3. When we get a legacy EMP.Play. This could follow case 2 above, or happen in any
        //    other situation.
        if (PREPARE_PLAY_DIRECTIVE_NAME.equals(directive.directive().getName())) {
            if (Boolean.FALSE.equals(directive.preload())) {
                LOGGER.i("Not handling Prepare_EMP.Play because preload=false");
                return;
            }
            mPreparedDirectiveId = directive.directive().getDirectiveId();
            LOGGER.i("Handling Prepare_EMP.Play. We will ignore the real EMP.Play");
        } else if (directive.directive().getDirectiveId().equals(mPreparedDirectiveId)) {
            LOGGER.i("Already handled Prepare_EMP.Play. Ignoring real EMP.Play");
            return;
        }
        updatePlayerState(directive, player);

        String sessionId = null;
        if (!player.isSpiVersion0or1()) {
            Optional<String> sessionIdOptional = Optional.fromNullable(directive.playbackSessionId());
            if (sessionIdOptional.isPresent()) {
                sessionId = sessionIdOptional.get();
            }
        }
        LOGGER.i("Handling EMP Play directive for player %s, playback session id [%s]", player.playerId(), sessionId);

        if (PlayDirectiveProvider.Navigation.FOREGROUND.equals(directive.navigation())) {
            final LazyControl lazyControl =
                transportControlFactory.lazy(LAZY_CONTROL_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            final LaunchSessionActivityCallback callback = new LaunchSessionActivityCallback(directive, lazyControl, player.playerId(), sessionId);
            final TransportControl launchSessionActivityControl = transportControlFactory.launchSessionActivity(context, callback);

            player.enqueueTransportControl(launchSessionActivityControl);
            player.enqueueTransportControl(lazyControl);
        } else {
            final TransportControl transportControl =
                transportControlForDirective(directive, player.playerId(), sessionId);

            player.enqueueTransportControl(transportControl);
        }
    }

    private void updatePlayerState(PlayDirectiveProvider directive, @Nonnull Player player) {
        Optional<String> skillTokenOptional = Optional.fromNullable(directive.skillToken());
        Optional<String> sessionIdOptional = Optional.fromNullable(directive.playbackSessionId());

        if (skillTokenOptional.isPresent()) {
            player.skillToken(skillTokenOptional.get());
        }

        if (sessionIdOptional.isPresent()) {
            if (player.isSpiVersion0or1()) {
                player.playbackSessionId(sessionIdOptional.get());
            }
        }
    }

    @Nonnull
    private TransportControl transportControlForDirective(
            @Nonnull PlayDirectiveProvider directive, @Nonnull String playerId, @Nullable String sessionId) {
        Uri.Builder uriBuilder = new Uri.Builder()
            .scheme("alexa")
            .path(directive.playbackContextToken());

        if (directive.index() != null) {
            uriBuilder.appendQueryParameter(QUERY_PARAMETER_INDEX, directive.index().toString());
        }

        if (directive.offsetInMilliseconds() != null) {
            uriBuilder.appendQueryParameter(QUERY_PARAMETER_OFFSET, directive.offsetInMilliseconds().toString());
        }

        if (directive.navigation() != null) {
            uriBuilder.appendQueryParameter(QUERY_PARAMETER_NAVIGATION, directive.navigation().name());
        }

        // PlayRequestor and AliasName are only passed on to Spotify
        if (TextUtils.equals(playerId, "Spotify:ESDK")) {
            if (directive.playRequestor() != null) {
                uriBuilder.appendQueryParameter(QUERY_PARAMETER_PLAYREQUESTORTYPE, directive.playRequestor().type());
                uriBuilder.appendQueryParameter(QUERY_PARAMETER_PLAYREQUESTORID, directive.playRequestor().id());
            }
            if (directive.aliasName() != null) {
                uriBuilder.appendQueryParameter(QUERY_PARAMETER_ALIASNAME, directive.aliasName());
            }
        }

        if (Boolean.TRUE.equals(directive.preload())) {
            if (PREPARE_PLAY_DIRECTIVE_NAME.equals(directive.directive().getName())) {
                LOGGER.i("Returning PrepareFromUri for Prepare_EMP.Play");
            } else {
                LOGGER.i("Returning PrepareFromUri for EMP.Play");
            }
            return new PrepareFromUriControl(uriBuilder.build(), sessionId);
        } else if (Boolean.FALSE.equals(directive.preload()) && "Play".equals(directive.directive().getName())) {
            LOGGER.i("Returning PlayFromUri");
            return new PlayFromUriControl(uriBuilder.build(), sessionId);
        }

        LOGGER.i("Returning NoOpControl");
        return new NoOpControl();
    }

    @Nonnull
    @Override
    protected PlayerErrorEvent.PlayerErrorEventBuilder buildPlayerErrorEvent(@Nonnull PlayDirectiveProvider directive) {
        PlayerErrorEvent.PlayerErrorEventBuilder event = super.buildPlayerErrorEvent(directive);
        event.skillToken(directive.skillToken());
        event.playbackSessionId(directive.playbackSessionId());
        return event;
    }

    @VisibleForTesting
    class LaunchSessionActivityCallback implements LaunchSessionActivityControl.Callback {
        @Nonnull
        private final PlayDirectiveProvider directive;

        @Nonnull
        private final LazyControl lazyControl;

        @Nonnull
        private final String playerId;

        @Nullable
        private final String playbackSessionId;

        @SuppressFBWarnings(justification = "generated code")
        @Generated
        public LaunchSessionActivityCallback(@Nonnull PlayDirectiveProvider directive,
                                             @Nonnull LazyControl lazyControl,
                                             @Nonnull String playerId,
                                             @Nullable String playbackSessionId) {
            if (directive == null) {
                throw new IllegalArgumentException("directive is null");
            }
            if (lazyControl == null) {
                throw new IllegalArgumentException("lazyControl is null");
            }
            if (playerId == null) {
                throw new IllegalArgumentException("playerId is null");
            }
            this.directive = directive;
            this.lazyControl = lazyControl;
            this.playerId = playerId;
            this.playbackSessionId = playbackSessionId;
        }

        @Override
        public void onSuccess() {
            lazyControl.set(transportControlForDirective(directive, playerId, playbackSessionId));
        }

        @Override
        public void onFailure() {
            lazyControl.set(transportControlForDirective(directive, playerId, playbackSessionId));
        }
    }
}
