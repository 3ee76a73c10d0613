package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class SerializationModule {

    /**
     * The one mapper shared by the directive factories and by the serialization of events and
     * device context. Directive payloads may carry keys that a provider does not declare, and the
     * providers do not declare @JsonIgnoreProperties, so unknown keys are skipped instead of
     * failing the whole directive. Everything else keeps Jackson's defaults.
     */
    @Provides
    @Singleton
    public ObjectMapper provideObjectMapper() {
        return new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

}
