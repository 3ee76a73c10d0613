package com.amazon.alexa.externalmediaplayeragent.directives;

import amazon.speech.simclient.directive.executor.BaseDirectiveHandler;
import amazon.speech.simclient.directive.executor.DirectiveFactory;
import amazon.speech.simclient.directive.executor.DirectiveProvider;

import com.amazon.alexa.externalmediaplayeragent.directives.exceptions.PlayerTargetedException;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.Errors;
import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.PlayerErrorEvent;
import com.amazon.alexa.externalmediaplayeragent.metrics.MetricsManager;
import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerRegistry;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * Handler to extract a directives target {@link com.amazon.alexa.externalmediaplayeragent.players.Player}
 * for further processing of {@link PlayerTargeted} instances.
 *
 * @param <T> The expected {@link DirectiveProvider} subclass
 */
public abstract class PlayerTargetedDirectiveHandler<T extends PlayerTargeted & DirectiveProvider> extends BaseDirectiveHandler<T> {

    private static final NiceLogger LOGGER = Logger.forClass(PlayerTargetedDirectiveHandler.class);

    private final PlayerRegistry playerRegistry;

    private final MetricsManager metricsManager;

    protected PlayerTargetedDirectiveHandler(PlayerRegistry playerRegistry,
                                             DirectiveFactory<T> factory,
                                             MetricsManager metricsManager) {
        super(factory);
        this.playerRegistry = playerRegistry;
        this.metricsManager = metricsManager;
    }

    /**
     * Never returns null. When the registry has no player for the id, it throws
     * PlayerTargetedException carrying a PLAYER_UNKNOWN error event for that player id.
     */
    @Nonnull
    private Player playerForDirective(T directive) {
        String playerId = directive.playerId();
        Optional<Player> optionalPlayer = playerRegistry.playerByPlayerId(playerId);
        if (!optionalPlayer.isPresent()) {
            PlayerErrorEvent.PlayerErrorEventBuilder errorEventBuilder = buildPlayerErrorEvent(directive);
            errorEventBuilder.error(Errors.AgentErrors.PLAYER_UNKNOWN);
            throw new PlayerTargetedException(errorEventBuilder.build());
        }
        return optionalPlayer.get();
    }

    /**
     * Extracts the target {@link com.amazon.alexa.externalmediaplayeragent.players.Player} for {@link PlayerTargeted}
     * {@link Directive} instances.
     * <p>
     * Processing is then delegated to {@link #handle(PlayerTargeted, Player)} once the {@link Player} has been
     * identified.
     *
     * @param directiveProvider The {@link DirectiveProvider}
     */
    @Override
    public void handle(final T directiveProvider) {
        LOGGER.i("handle for [%s]", getClass().getSimpleName());
        // The player is looked up before the subclass runs. If the lookup or the subclass throws,
        // no occurrence metric is recorded.
        handle(directiveProvider, playerForDirective(directiveProvider));
        // The metric name is namespace + "_" + directive name, e.g. "Ns_Play", and the player id
        // is passed alongside it.
        metricsManager.recordOccurrenceCountOne(
                directiveProvider.directive().getNamespace() + "_" + directiveProvider.directive().getName(),
                directiveProvider.playerId());
    }

    /**
     * Provides access to the {@link PlayerTargeted} {@link DirectiveProvider} and the target {@link Player}
     * instance.
     *
     * @param directiveProvider The {@link PlayerTargeted} {@link DirectiveProvider}
     * @param player            The target {@link Player}
     */
    public abstract void handle(T directiveProvider, @Nonnull Player player);

    /**
     * @see BaseDirectiveHandler#prepare(Object)
     */
    @Override
    public void prepare(final T directiveProvider) {
        LOGGER.i("prepare for [%s]", getClass().getSimpleName());
        // Uses the same lookup as handle, so an unknown player fails the prepare as well. No
        // metric is recorded for prepare.
        prepare(directiveProvider, playerForDirective(directiveProvider));
    }

    /**
     * Provides access to the {@link PlayerTargeted} {@link DirectiveProvider} and the target {@link Player}
     * instance during a prepare phase.
     *
     * @param directiveProvider The {@link PlayerTargeted} {@link DirectiveProvider}
     * @param player            The target {@link Player}
     */
    public void prepare(T directiveProvider, @Nonnull Player player) {
    }

    /**
     * Protected so subclasses can set their own error on a builder that already carries the
     * provider's player id.
     */
    @Nonnull
    protected PlayerErrorEvent.PlayerErrorEventBuilder buildPlayerErrorEvent(@Nonnull T provider) {
        return PlayerErrorEvent
                .builder()
                .playerId(provider.playerId());
    }
}
