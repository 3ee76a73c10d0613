/*
 * Fills the service's two injected fields. Each provider is wrapped with DoubleCheck.lazy, so
 * nothing is created until the first get(), and repeated get() calls on that Lazy return the
 * cached instance. injectMembers sets both fields and rejects a null service; the static methods
 * each set a single field.
 */
package com.amazon.alexa.externalmediaplayeragent;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ExternalMediaPlayerBaseAgentService_MembersInjector implements MembersInjector<ExternalMediaPlayerBaseAgentService> {
  private final Provider<ExternalMediaPlayerAgent> externalMediaPlayerAgentProvider;

  private final Provider<Handler> handlerProvider;

  public ExternalMediaPlayerBaseAgentService_MembersInjector(
      Provider<ExternalMediaPlayerAgent> externalMediaPlayerAgentProvider,
      Provider<Handler> handlerProvider) {
    this.externalMediaPlayerAgentProvider = externalMediaPlayerAgentProvider;
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<ExternalMediaPlayerBaseAgentService> create(
      Provider<ExternalMediaPlayerAgent> externalMediaPlayerAgentProvider,
      Provider<Handler> handlerProvider) {
    return new ExternalMediaPlayerBaseAgentService_MembersInjector(externalMediaPlayerAgentProvider, handlerProvider);
  }

  @Override
  public void injectMembers(ExternalMediaPlayerBaseAgentService instance) {
    // Fails fast with a NullPointerException rather than leaving the fields unset on a null
    // service.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new Lazy is created per injection, so two service instances each get their own cached
    // agent and handler.
    instance.externalMediaPlayerAgent = DoubleCheck.lazy(externalMediaPlayerAgentProvider);
    instance.handler = DoubleCheck.lazy(handlerProvider);
  }

  public static void injectExternalMediaPlayerAgent(
      ExternalMediaPlayerBaseAgentService instance,
      Provider<ExternalMediaPlayerAgent> externalMediaPlayerAgentProvider) {
    instance.externalMediaPlayerAgent = DoubleCheck.lazy(externalMediaPlayerAgentProvider);
  }

  public static void injectHandler(ExternalMediaPlayerBaseAgentService instance,
      Provider<Handler> handlerProvider) {
    instance.handler = DoubleCheck.lazy(handlerProvider);
  }
}
