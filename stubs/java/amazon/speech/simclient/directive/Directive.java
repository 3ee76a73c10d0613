/* Stand-in for the voice service's client library: a directive sent by the voice service. */
package amazon.speech.simclient.directive;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * An immutable directive: header fields plus the payload as JSON text.
 */
public class Directive {
    @Nullable
    private final String directiveId;
    @Nullable
    private final String sequenceId;
    @Nullable
    private final String namespace;
    @Nullable
    private final String name;
    @Nullable
    private final String keys;
    @Nullable
    private final String payload;
    @Nullable
    private final String correlationToken;
    @Nullable
    private final String fullJson;
    @Nullable
    private final String eventCorrelationToken;
    @Nullable
    private final String endpoint;

    /**
     * @param directiveId the directive's id
     * @param sequenceId the sequence id, if any
     * @param namespace the namespace, e.g. "Alexa.PlaybackController"
     * @param name the name, e.g. "Play"
     * @param keys opaque routing keys, if any
     * @param payload the payload as JSON text
     * @param correlationToken the correlation token, if any
     * @param fullJson the whole directive as JSON text, if known
     * @param eventCorrelationToken the event correlation token, if any
     * @param endpoint the endpoint, if any
     */
    public Directive(@Nullable String directiveId,
                     @Nullable String sequenceId,
                     @Nullable String namespace,
                     @Nullable String name,
                     @Nullable String keys,
                     @Nullable String payload,
                     @Nullable String correlationToken,
                     @Nullable String fullJson,
                     @Nullable String eventCorrelationToken,
                     @Nullable String endpoint) {
        this.directiveId = directiveId;
        this.sequenceId = sequenceId;
        this.namespace = namespace;
        this.name = name;
        this.keys = keys;
        this.payload = payload;
        this.correlationToken = correlationToken;
        this.fullJson = fullJson;
        this.eventCorrelationToken = eventCorrelationToken;
        this.endpoint = endpoint;
    }

    @Nullable
    public String getDirectiveId() {
        return directiveId;
    }

    @Nullable
    public String getSequenceId() {
        return sequenceId;
    }

    @Nullable
    public String getNamespace() {
        return namespace;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getKeys() {
        return keys;
    }

    /**
     * @return the payload as JSON text
     */
    @Nullable
    public String getPayload() {
        return payload;
    }

    @Nullable
    public String getCorrelationToken() {
        return correlationToken;
    }

    @Nullable
    public String getFullJson() {
        return fullJson;
    }

    @Nullable
    public String getEventCorrelationToken() {
        return eventCorrelationToken;
    }

    @Nullable
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Directive)) {
            return false;
        }
        Directive other = (Directive) o;
        return Objects.equals(directiveId, other.directiveId)
                && Objects.equals(sequenceId, other.sequenceId)
                && Objects.equals(namespace, other.namespace)
                && Objects.equals(name, other.name)
                && Objects.equals(keys, other.keys)
                && Objects.equals(payload, other.payload)
                && Objects.equals(correlationToken, other.correlationToken)
                && Objects.equals(fullJson, other.fullJson)
                && Objects.equals(eventCorrelationToken, other.eventCorrelationToken)
                && Objects.equals(endpoint, other.endpoint);
    }

    @Override
    public int hashCode() {
        return Objects.hash(directiveId, sequenceId, namespace, name, keys, payload, correlationToken,
                fullJson, eventCorrelationToken, endpoint);
    }

    @Override
    public String toString() {
        return "Directive{" + namespace + "." + name + ", id=" + directiveId + "}";
    }
}
