/*
 * Dagger module that hands the graph the one service instance passed to its constructor, so the
 * service object is created outside the graph before this module exists.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import com.amazon.alexa.externalmediaplayeragent.ExternalMediaPlayerBaseAgentService;

import dagger.Provides;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

@dagger.Module
public class ExternalMediaPlayerBaseAgentServiceModule {
    @Nonnull
    private final ExternalMediaPlayerBaseAgentService service;

    public ExternalMediaPlayerBaseAgentServiceModule(@Nonnull ExternalMediaPlayerBaseAgentService service) {
        this.service = service;
    }

    @Provides
    @Singleton
    public ExternalMediaPlayerBaseAgentService provideExternalMediaPlayerBaseAgentService() {
        return service;
    }
}
