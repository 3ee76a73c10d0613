/*
 * Turns incoming Android intents into speech directives and runs them on the handler's thread.
 * handleIntent only posts a HandleIntent task, so parsing and execution happen later on the thread
 * qualified by DirectiveExecutorThread, in the order the intents were posted. The task keeps only
 * actions that start with the speech prefix and converts the intent with DirectiveIntent. It
 * renames prepare directives with a "Prepare" prefix and then hands the directive to
 * DirectiveExecutor. A PlayerTargetedException raised during execution is logged, and its error
 * event is sent through PlayerEventHandler.
 */
package com.amazon.alexa.externalmediaplayeragent.directives;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.DirectiveIntent;
import amazon.speech.simclient.directive.executor.DirectiveExecutor;

import android.content.Intent;
import android.os.Handler;

import com.amazon.alexa.externalmediaplayeragent.directives.exceptions.PlayerTargetedException;
import com.amazon.alexa.externalmediaplayeragent.events.PlayerEventHandler;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;

@Singleton
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
public class IntentDirectiveExecutor {
    private static final NiceLogger LOGGER = Logger.forClass(IntentDirectiveExecutor.class);

    /**
     * This prefix itself starts with DIRECTIVE_INTENT_ACTION_PREFIX, so prepare intents pass the
     * general filter first and are then singled out by this one.
     */
    private static final String DIRECTIVE_PREPARE_INTENT_PREFIX = "com.amazon.speech.prepare_";
    private static final String DIRECTIVE_INTENT_ACTION_PREFIX = "com.amazon.speech";
    private static final String PREPARE_DIRECTIVE_NAME_TAG = "Prepare";

    DirectiveExecutor directiveExecutor;
    Handler handler;
    PlayerEventHandler playerEventHandler;

    @Inject
    public IntentDirectiveExecutor(DirectiveExecutor directiveExecutor,
                                   @DirectiveExecutorThread Handler handler,
                                   PlayerEventHandler playerEventHandler) {
        this.directiveExecutor = directiveExecutor;
        this.handler = handler;
        this.playerEventHandler = playerEventHandler;
    }

    /**
     * Returns at once; the intent is handled later on the handler's thread, so failures never
     * reach the caller.
     */
    public void handleIntent(@Nonnull Intent intent) {
        handler.post(new HandleIntent(intent));
    }

    /**
     * Copies the directive with its name prefixed by "Prepare", so that prepare intents
     * are routed to a separate handler from the non prepare ones.
     **/
    private Directive tagDirectiveNameWithPrepare(Directive directive) {
        // For example, a directive named Play becomes PreparePlay; every other field, from ids and
        // namespace to payload, tokens, full JSON and endpoint, is passed through unchanged.
        return new Directive(
                directive.getDirectiveId(),
                directive.getSequenceId(),
                directive.getNamespace(),
                PREPARE_DIRECTIVE_NAME_TAG + directive.getName(),
                directive.getKeys(),
                directive.getPayload(),
                directive.getCorrelationToken(),
                directive.getFullJson(),
                directive.getEventCorrelationToken(),
                directive.getEndpoint());
    }

    // Qualifier for the handler that runs the directives
    @Retention(RetentionPolicy.RUNTIME)
    @Qualifier
    public @interface DirectiveExecutorThread {}

    /**
     * Inner and non-static, so it reads the enclosing executor's directiveExecutor and
     * playerEventHandler.
     */
    @VisibleForTesting
    @FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
    @RequiredArgsConstructor
    class HandleIntent implements Runnable {
        @Nonnull
        private final Intent intent;

        @Override
        public void run() {
            String action = intent.getAction();

            // Actions that are null, empty or lack the speech prefix are dropped without logging.
            if (!Strings.isNullOrEmpty(action) && action.startsWith(DIRECTIVE_INTENT_ACTION_PREFIX)) {
                Optional<Directive> optionalDirective =
                        Optional.fromNullable(DirectiveIntent.fromIntent(intent));

                // A null result from DirectiveIntent.fromIntent ends the task without logging or
                // an error event.
                if (!optionalDirective.isPresent()) {
                    return;
                }

                Directive rawDirective = optionalDirective.get();
                //Turn the directive name to "Prepare"+raw directive name to handle the prepare
                // case.
                if (action.startsWith(DIRECTIVE_PREPARE_INTENT_PREFIX)) {
                    rawDirective = tagDirectiveNameWithPrepare(rawDirective);
                }

                try {
                    directiveExecutor.handleDirective(rawDirective);
                } catch (PlayerTargetedException e) {
                    // Only PlayerTargetedException is caught, such as the unknown-player error
                    // thrown by PlayerTargetedDirectiveHandler; any other exception propagates out
                    // of run() on the handler thread.
                    LOGGER.e("Failed to execute [%s_%s]: %s",
                            rawDirective.getNamespace(),
                            rawDirective.getName(),
                            e.getMessage());
                    // Failed intents are reported back as player error events.
                    playerEventHandler.sendPlayerErrorEvent(e.errorEvent());
                }
            }
        }
    }
}
