package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context;

import com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.NamespaceProvider;

/**
 * Base for a {@link DeviceContext} which can be passed to {@link DeviceContextManager} for delivery to CSM
 */
public interface DeviceContext extends NamespaceProvider {
}
