package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import android.content.Context;

import dagger.Provides;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

/**
 * Makes the Context given at construction available to the Dagger graph, so every injected
 * Context, including those used by CSMModule, is this one instance.
 */
@dagger.Module
public class ContextModule {

    @Nonnull
    private final Context context;

    public ContextModule(@Nonnull Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }

}
