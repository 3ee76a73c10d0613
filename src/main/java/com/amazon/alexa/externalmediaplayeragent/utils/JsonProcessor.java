/*
 * Wraps an injected Jackson ObjectMapper so that conversion failures turn into a null result plus
 * an info-level log line instead of an exception; callers must check for null on both paths.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

public class JsonProcessor {
    private static final NiceLogger LOGGER = Logger.forClass(JsonProcessor.class);

    @Nonnull
    private final ObjectMapper objectMapper;

    @Inject
    public JsonProcessor(@Nonnull ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    @Nullable
    public String serializeQuietly(@Nonnull Object toSerialize) {
        try {
            return objectMapper.writeValueAsString(toSerialize);
        } catch (JsonProcessingException e) {
            LOGGER.i("Exception while serializing: " + e);
            return null;
        }
    }

    @Nullable
    public <T> T deserializeQuietly(@Nonnull String json, @Nonnull Class<T> type) {
        try {
            return objectMapper.readValue(json, type);
        } catch (IOException e) {
            LOGGER.i("Exception while deserializing: " + e);
            return null;
        }
    }
}
