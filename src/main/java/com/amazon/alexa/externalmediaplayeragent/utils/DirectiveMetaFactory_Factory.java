/*
 * Dagger provider for DirectiveMetaFactory that stores the ObjectMapper provider at creation and
 * queries it only inside get(), which builds a fresh DirectiveMetaFactory every time it is called.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectiveMetaFactory_Factory implements Factory<DirectiveMetaFactory> {
  private final Provider<ObjectMapper> objectMapperProvider;

  public DirectiveMetaFactory_Factory(Provider<ObjectMapper> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public DirectiveMetaFactory get() {
    return new DirectiveMetaFactory(objectMapperProvider.get());
  }

  public static Factory<DirectiveMetaFactory> create(Provider<ObjectMapper> objectMapperProvider) {
    return new DirectiveMetaFactory_Factory(objectMapperProvider);
  }
}
