package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers;

/**
 * Provides app specific properties such as namespace and name.
 */
public interface NamespaceProvider {

    /**
     * The namespace of your Alexa capability.
     *
     * @return appropriate capability interface NAMESPACE
     */
    String namespace();

    /**
     * The name of your Alexa capability.
     *
     * @return appropriate capability interface NAME
     */
    String name();
}
