/* Stand-in for the voice service's client library: base of the handlers a DirectiveExecutor routes to. */
package amazon.speech.simclient.directive.executor;

import amazon.speech.simclient.directive.Directive;

/**
 * Handles the directives it {@link #canHandle}, after its {@link DirectiveFactory} has converted
 * them.
 *
 * @param <T> the type the factory converts directives into
 */
public abstract class BaseDirectiveHandler<T> {
    private final DirectiveFactory<T> factory;

    protected BaseDirectiveHandler(DirectiveFactory<T> factory) {
        this.factory = factory;
    }

    /**
     * @return whether this handler takes the directive
     */
    public abstract boolean canHandle(Directive directive);

    /**
     * Handles a converted directive. Exceptions reach the caller of
     * {@link DirectiveExecutor#handleDirective}.
     */
    public abstract void handle(T directive);

    /**
     * A preparation phase; does nothing unless overridden. {@link DirectiveExecutor} does not
     * call it: a prepare directive arrives as its own directive (e.g. "PreparePlay") and goes to
     * {@link #handle}.
     */
    public void prepare(T directive) {
    }

    /**
     * Converts the directive with this handler's factory and hands the result to {@link #handle}.
     */
    final void convertAndHandle(Directive directive) throws DirectiveFactory.CannotConvertDirective {
        handle(factory.from(directive));
    }
}
