/* Stand-in for the voice service's client library: what an event is and where it goes. */
package amazon.speech.simclient.event;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Header of an event: namespace and name, and optionally a custom URI to send it to.
 */
public class EventMetadata {
    @Nonnull
    private final String namespace;
    @Nonnull
    private final String name;
    private final boolean needEnvelope;
    @Nullable
    private final String uri;
    private final boolean prependEndpointToUri;

    /**
     * An event sent the default way, with no custom URI.
     */
    public EventMetadata(@Nonnull String namespace, @Nonnull String name) {
        this(namespace, name, false, null, false);
    }

    /**
     * @param namespace the event's namespace
     * @param name the event's name
     * @param needEnvelope whether the event is marked for its own envelope handling
     * @param uri the URI to send the event to
     * @param prependEndpointToUri whether the service endpoint is put in front of the URI
     */
    public EventMetadata(@Nonnull String namespace,
                         @Nonnull String name,
                         boolean needEnvelope,
                         @Nullable String uri,
                         boolean prependEndpointToUri) {
        this.namespace = namespace;
        this.name = name;
        this.needEnvelope = needEnvelope;
        this.uri = uri;
        this.prependEndpointToUri = prependEndpointToUri;
    }

    @Nonnull
    public String getNamespace() {
        return namespace;
    }

    @Nonnull
    public String getName() {
        return name;
    }

    public boolean isNeedEnvelope() {
        return needEnvelope;
    }

    @Nullable
    public String getUri() {
        return uri;
    }

    public boolean isPrependEndpointToUri() {
        return prependEndpointToUri;
    }

    @Override
    public String toString() {
        return namespace + "." + name
                + (uri == null ? "" : " uri=" + uri + " needEnvelope=" + needEnvelope
                        + " prependEndpoint=" + prependEndpointToUri);
    }
}
