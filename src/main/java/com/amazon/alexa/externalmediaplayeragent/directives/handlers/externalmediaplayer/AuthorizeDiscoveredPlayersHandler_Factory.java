/*
 * Dagger factory for AuthorizeDiscoveredPlayersHandler. It holds one provider per constructor
 * argument plus a members injector. Each call to get asks the providers for values, builds a new
 * handler and then runs member injection on it. The static create method only wraps the same five
 * inputs in a new factory.
 */
package com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events.EventsManager;
import com.amazon.alexa.externalmediaplayeragent.players.DiscoveryAgent;
import com.amazon.alexa.externalmediaplayeragent.utils.DirectiveMetaFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AuthorizeDiscoveredPlayersHandler_Factory implements Factory<AuthorizeDiscoveredPlayersHandler> {
  /**
   * Applied to each handler after it is constructed, so any injected members are set only once the
   * constructor has finished.
   */
  private final MembersInjector<AuthorizeDiscoveredPlayersHandler>
      authorizeDiscoveredPlayersHandlerMembersInjector;

  private final Provider<DiscoveryAgent> discoveryAgentProvider;

  private final Provider<DirectiveMetaFactory> directiveMetaFactoryProvider;

  private final Provider<EventsManager> eventsManagerProvider;

  public AuthorizeDiscoveredPlayersHandler_Factory(
      MembersInjector<AuthorizeDiscoveredPlayersHandler>
          authorizeDiscoveredPlayersHandlerMembersInjector,
      Provider<DiscoveryAgent> discoveryAgentProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<EventsManager> eventsManagerProvider) {
    this.authorizeDiscoveredPlayersHandlerMembersInjector =
        authorizeDiscoveredPlayersHandlerMembersInjector;
    this.discoveryAgentProvider = discoveryAgentProvider;
    this.directiveMetaFactoryProvider = directiveMetaFactoryProvider;
    this.eventsManagerProvider = eventsManagerProvider;
  }

  @Override
  public AuthorizeDiscoveredPlayersHandler get() {
    // The constructor arguments are resolved in the constructor's order: discovery agent,
    // directive metadata factory, events manager. Every call returns a new instance, because this
    // factory keeps no reference to a handler it has built.
    return MembersInjectors.injectMembers(
        authorizeDiscoveredPlayersHandlerMembersInjector,
        new AuthorizeDiscoveredPlayersHandler(
            discoveryAgentProvider.get(),
            directiveMetaFactoryProvider.get(),
            eventsManagerProvider.get()));
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static Factory<AuthorizeDiscoveredPlayersHandler> create(
      MembersInjector<AuthorizeDiscoveredPlayersHandler>
          authorizeDiscoveredPlayersHandlerMembersInjector,
      Provider<DiscoveryAgent> discoveryAgentProvider,
      Provider<DirectiveMetaFactory> directiveMetaFactoryProvider,
      Provider<EventsManager> eventsManagerProvider) {
    return new AuthorizeDiscoveredPlayersHandler_Factory(
        authorizeDiscoveredPlayersHandlerMembersInjector,
        discoveryAgentProvider,
        directiveMetaFactoryProvider,
        eventsManagerProvider);
  }
}
