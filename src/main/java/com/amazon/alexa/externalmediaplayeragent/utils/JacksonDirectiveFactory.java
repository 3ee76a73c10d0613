package com.amazon.alexa.externalmediaplayeragent.utils;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.executor.DirectiveFactory;
import amazon.speech.simclient.directive.executor.DirectiveProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.InjectableValues;
import com.fasterxml.jackson.databind.ObjectMapper;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import lombok.Generated;

public class JacksonDirectiveFactory<T extends DirectiveProvider> implements DirectiveFactory<T> {
    private final ObjectMapper objectMapper;
    private final Class<T> klass;

    @Override
    public T from(Directive directive) throws CannotConvertDirective {
        InjectableValues.Std inject = new InjectableValues.Std().addValue(Directive.class, directive);

        try {
            return this.objectMapper.reader(inject).forType(this.klass).readValue(directive.getPayload());
        } catch (JsonProcessingException e) {
            throw new CannotConvertDirective("Deserialization failed.", e);
        }
    }

    @SuppressFBWarnings(
        justification = "generated code"
    )
    @Generated
    public JacksonDirectiveFactory(ObjectMapper objectMapper, Class<T> klass) {
        this.objectMapper = objectMapper;
        this.klass = klass;
    }
}
