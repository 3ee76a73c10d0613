/* Stand-in for the voice service's client library: routes directives to their handlers. */
package amazon.speech.simclient.directive.executor;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.DirectiveClient;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Routes each directive to the first handler, in list order, whose
 * {@link BaseDirectiveHandler#canHandle} accepts it; the handler's factory converts it and
 * {@link BaseDirectiveHandler#handle} runs on the calling thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DirectiveExecutor {
    private static final String TAG = "DirectiveExecutor";

    @Nonnull
    private final DirectiveClient directiveClient;
    @Nonnull
    private final List<BaseDirectiveHandler> handlers;

    /**
     * @param directiveClient the client the directives come from
     * @param directiveHandlers the handlers, in the order they are asked; the list is copied
     */
    public DirectiveExecutor(@Nonnull DirectiveClient directiveClient,
                             @Nonnull List<BaseDirectiveHandler> directiveHandlers) {
        this.directiveClient = directiveClient;
        this.handlers = new ArrayList<>(directiveHandlers);
    }

    /**
     * Handles the directive with the first handler that can. A directive that cannot be converted
     * (malformed payload) or that no handler takes is logged and dropped. Exceptions thrown by the
     * handler propagate to the caller.
     */
    public void handleDirective(@Nonnull Directive directive) {
        for (BaseDirectiveHandler handler : handlers) {
            if (!handler.canHandle(directive)) {
                continue;
            }
            Log.i(TAG, "Routing " + directive.getNamespace() + "." + directive.getName()
                    + " (" + directive.getDirectiveId() + ") to " + handler.getClass().getSimpleName());
            try {
                handler.convertAndHandle(directive);
            } catch (DirectiveFactory.CannotConvertDirective e) {
                Log.e(TAG, "Dropping " + directive.getNamespace() + "." + directive.getName()
                        + " (" + directive.getDirectiveId() + "): cannot convert: " + e.getMessage(), e);
            }
            return;
        }
        Log.w(TAG, "No handler for " + directive.getNamespace() + "." + directive.getName()
                + " (" + directive.getDirectiveId() + "); dropped.");
    }
}
