/* Stand-in for the voice service's client library: the client through which directives arrive. */
package amazon.speech.simclient.directive;

import amazon.speech.simclient.common.BaseClient;

import android.content.Context;

import javax.annotation.Nonnull;

/**
 * Client for the directive channel of the voice service. Directives reach the agent as intents
 * (see {@link DirectiveIntent}), so this stand-in holds no state.
 */
public class DirectiveClient extends BaseClient {

    public DirectiveClient(@Nonnull Context context) {
    }
}
