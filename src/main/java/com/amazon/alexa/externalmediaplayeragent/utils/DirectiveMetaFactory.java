/*
 * Builds per-type directive factories that all share one injected Jackson ObjectMapper: a caller
 * asks forClass for its payload type and gets a JacksonDirectiveFactory bound to that type.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import amazon.speech.simclient.directive.executor.DirectiveFactory;
import amazon.speech.simclient.directive.executor.DirectiveProvider;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DirectiveMetaFactory {
    private final ObjectMapper objectMapper;

    @Inject
    public DirectiveMetaFactory(@Nonnull ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * A new factory object is created on each call; nothing is cached per class.
     */
    public <T extends DirectiveProvider> DirectiveFactory<T> forClass(@Nonnull Class<T> klass) {
        return new JacksonDirectiveFactory<T>(objectMapper, klass);
    }
}
