/* Stand-in for the voice service's client library: a typed view of a directive. */
package amazon.speech.simclient.directive.executor;

import amazon.speech.simclient.directive.Directive;

/**
 * A directive converted by a {@link DirectiveFactory} into the form its handler works with.
 */
public interface DirectiveProvider {
    /**
     * @return the directive this was converted from
     */
    Directive directive();
}
