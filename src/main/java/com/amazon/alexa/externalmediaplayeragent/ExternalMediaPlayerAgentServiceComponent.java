/*
 * Dagger component that places the agent's object graph in singleton scope, built from the nine
 * modules listed in its annotation. Its only entry point injects the fields of an
 * ExternalMediaPlayerBaseAgentService, so the service must pass itself to inject before using any
 * injected member.
 */
package com.amazon.alexa.externalmediaplayeragent;

import com.amazon.alexa.externalmediaplayeragent.daggermodules.CSMModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.ContextModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.DirectiveExecutorModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.ExternalMediaPlayerBaseAgentServiceModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.HandlerModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.HardcodedPlayerModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.MetricsManagerModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.RoomModule;
import com.amazon.alexa.externalmediaplayeragent.daggermodules.SerializationModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ExternalMediaPlayerBaseAgentServiceModule.class,
        ContextModule.class,
        CSMModule.class,
        SerializationModule.class,
        DirectiveExecutorModule.class,
        HardcodedPlayerModule.class,
        HandlerModule.class,
        MetricsManagerModule.class,
        RoomModule.class
})
public interface ExternalMediaPlayerAgentServiceComponent {

    // Dagger fills the @Inject members declared on the parameter's static type, so a subclass
    // instance passed here receives only the members of the base class.
    void inject(ExternalMediaPlayerBaseAgentService externalMediaPlayerBaseAgentService);
}
