/*
 * Adds no behaviour; its parent targets ExternalMediaPlayerAgentService for received broadcasts.
 */
package com.amazon.alexa.externalmediaplayeragent.receivers;

public class DirectiveReceiver extends AgentServiceProxyingBroadcastReceiver { }
