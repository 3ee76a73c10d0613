package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.events;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.NamespaceProvider;

/**
 * Base for a {@link Event} which can be passed to {@link EventsManager} for delivery to CSM
 */
public interface Event extends NamespaceProvider {
}
