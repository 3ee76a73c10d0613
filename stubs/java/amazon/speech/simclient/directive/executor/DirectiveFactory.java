/* Stand-in for the voice service's client library: converts directives for their handlers. */
package amazon.speech.simclient.directive.executor;

import amazon.speech.simclient.directive.Directive;

/**
 * Converts a {@link Directive} into the type its handler works with.
 *
 * @param <T> the converted type
 */
public interface DirectiveFactory<T> {

    /**
     * @throws CannotConvertDirective when the directive (usually its payload) does not fit
     */
    T from(Directive directive) throws CannotConvertDirective;

    /**
     * The directive could not be converted, e.g. its payload is malformed.
     */
    class CannotConvertDirective extends Exception {
        private static final long serialVersionUID = 1L;

        public CannotConvertDirective(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
