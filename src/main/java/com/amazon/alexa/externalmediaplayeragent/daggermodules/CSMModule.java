package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import amazon.speech.simclient.common.queue.RequestQueue;
import amazon.speech.simclient.context.ContextClient;
import amazon.speech.simclient.directive.DirectiveClient;
import amazon.speech.simclient.event.EventClient;
import amazon.speech.simclient.focus.ExplicitFocusClient;
import amazon.speech.simclient.focus.UnbindBehavior;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the speech-service clients as Dagger singletons. The context, event, directive and
 * explicit focus clients are each built from the injected Android Context, and one shared
 * RequestQueue is provided alongside them. The focus client and the queue feed FocusManager, and
 * the directive client feeds DirectiveExecutorModule.
 */
@dagger.Module
public class CSMModule {

    @Provides
    @Singleton
    public ContextClient provideContextClient(Context context) {
        return new ContextClient(context);
    }

    @Provides
    @Singleton
    public EventClient provideEventClient(Context context) {
        return new EventClient(context);
    }

    @Provides
    @Singleton
    public ExplicitFocusClient provideExplicitFocusClient(Context context) {
        // The focus client is the only client here given a setting beyond the Context, namely the
        // RELEASE_FOCUS unbind behavior.
        return new ExplicitFocusClient(context, UnbindBehavior.RELEASE_FOCUS);
    }

    @Provides
    @Singleton
    public DirectiveClient provideDirectiveClient(Context context) {
        return new DirectiveClient(context);
    }

    @Provides
    @Singleton
    public RequestQueue provideRequestQueue() {
        // With @Singleton, every injection point receives this same queue instance, so all
        // FocusManager requests go into one queue.
        return new RequestQueue();
    }

}
