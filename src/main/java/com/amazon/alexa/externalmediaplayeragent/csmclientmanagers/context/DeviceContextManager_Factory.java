/*
 * Builds DeviceContextManager instances for dependency injection from three Provider objects held
 * as fields. The constructor only stores the providers, and nothing is resolved until get() asks
 * each one for its current value and passes the values into a new DeviceContextManager. create()
 * is a static route to the same constructor.
 */
package com.amazon.alexa.externalmediaplayeragent.csmclientmanagers.context;

import amazon.speech.simclient.common.queue.RequestQueue;
import amazon.speech.simclient.context.ContextClient;

import com.amazon.alexa.externalmediaplayeragent.utils.JsonProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceContextManager_Factory implements Factory<DeviceContextManager> {
  private final Provider<ContextClient> contextClientProvider;

  private final Provider<RequestQueue> requestQueueProvider;

  private final Provider<JsonProcessor> jsonProcessorProvider;

  public DeviceContextManager_Factory(
      Provider<ContextClient> contextClientProvider,
      Provider<RequestQueue> requestQueueProvider,
      Provider<JsonProcessor> jsonProcessorProvider) {
    this.contextClientProvider = contextClientProvider;
    this.requestQueueProvider = requestQueueProvider;
    this.jsonProcessorProvider = jsonProcessorProvider;
  }

  @Override
  public DeviceContextManager get() {
    // Each call constructs a new manager, with the arguments in the constructor's order of context
    // client, request queue and JSON processor.
    return new DeviceContextManager(
        contextClientProvider.get(), requestQueueProvider.get(), jsonProcessorProvider.get());
  }

  public static Factory<DeviceContextManager> create(
      Provider<ContextClient> contextClientProvider,
      Provider<RequestQueue> requestQueueProvider,
      Provider<JsonProcessor> jsonProcessorProvider) {
    return new DeviceContextManager_Factory(
        contextClientProvider, requestQueueProvider, jsonProcessorProvider);
  }
}
