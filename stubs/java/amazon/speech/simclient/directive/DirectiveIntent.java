/* Stand-in for the voice service's client library: how a directive travels in an intent. */
package amazon.speech.simclient.directive;

import android.content.Intent;
import android.text.TextUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The intent layout of a directive: action {@link #ACTION_DIRECTIVE} (or
 * {@link #ACTION_PREPARE_DIRECTIVE} for the prepare phase), namespace, name, id and payload JSON
 * as string extras, plus optional sequence id and correlation tokens.
 */
public final class DirectiveIntent {
    public static final String ACTION_DIRECTIVE = "com.amazon.speech.DIRECTIVE";
    public static final String ACTION_PREPARE_DIRECTIVE = "com.amazon.speech.prepare_DIRECTIVE";

    public static final String EXTRA_NAMESPACE = "com.amazon.speech.extra.NAMESPACE";
    public static final String EXTRA_NAME = "com.amazon.speech.extra.NAME";
    public static final String EXTRA_DIRECTIVE_ID = "com.amazon.speech.extra.DIRECTIVE_ID";
    /** The payload as JSON text. */
    public static final String EXTRA_PAYLOAD = "com.amazon.speech.extra.PAYLOAD";
    public static final String EXTRA_SEQUENCE_ID = "com.amazon.speech.extra.SEQUENCE_ID";
    public static final String EXTRA_CORRELATION_TOKEN = "com.amazon.speech.extra.CORRELATION_TOKEN";
    public static final String EXTRA_EVENT_CORRELATION_TOKEN = "com.amazon.speech.extra.EVENT_CORRELATION_TOKEN";

    /** The payload used when the intent carries none. */
    private static final String EMPTY_PAYLOAD = "{}";

    private DirectiveIntent() {
    }

    /**
     * Reads a directive from the intent's extras; the action is not checked.
     *
     * @return the directive, or null when the namespace or the name is missing or empty
     */
    @Nullable
    public static Directive fromIntent(@Nonnull Intent intent) {
        final String namespace = intent.getStringExtra(EXTRA_NAMESPACE);
        final String name = intent.getStringExtra(EXTRA_NAME);
        if (TextUtils.isEmpty(namespace) || TextUtils.isEmpty(name)) {
            return null;
        }
        final String payload = intent.getStringExtra(EXTRA_PAYLOAD);
        return new Directive(
                intent.getStringExtra(EXTRA_DIRECTIVE_ID),
                intent.getStringExtra(EXTRA_SEQUENCE_ID),
                namespace,
                name,
                null,
                payload == null ? EMPTY_PAYLOAD : payload,
                intent.getStringExtra(EXTRA_CORRELATION_TOKEN),
                null,
                intent.getStringExtra(EXTRA_EVENT_CORRELATION_TOKEN),
                null);
    }

    /**
     * Builds an intent carrying the directive, with the given action (usually
     * {@link #ACTION_DIRECTIVE} or {@link #ACTION_PREPARE_DIRECTIVE}). Null fields are left out.
     */
    @Nonnull
    public static Intent toIntent(@Nonnull Directive directive, @Nonnull String action) {
        final Intent intent = new Intent(action);
        putIfPresent(intent, EXTRA_NAMESPACE, directive.getNamespace());
        putIfPresent(intent, EXTRA_NAME, directive.getName());
        putIfPresent(intent, EXTRA_DIRECTIVE_ID, directive.getDirectiveId());
        putIfPresent(intent, EXTRA_PAYLOAD, directive.getPayload());
        putIfPresent(intent, EXTRA_SEQUENCE_ID, directive.getSequenceId());
        putIfPresent(intent, EXTRA_CORRELATION_TOKEN, directive.getCorrelationToken());
        putIfPresent(intent, EXTRA_EVENT_CORRELATION_TOKEN, directive.getEventCorrelationToken());
        return intent;
    }

    private static void putIfPresent(Intent intent, String key, @Nullable String value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }
}
