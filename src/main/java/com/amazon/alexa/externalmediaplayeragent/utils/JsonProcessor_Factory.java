/*
 * Dagger provider for JsonProcessor; it keeps the ObjectMapper provider and calls it inside each
 * get(), returning a new JsonProcessor every time, since that class carries no scope annotation.
 */
package com.amazon.alexa.externalmediaplayeragent.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonProcessor_Factory implements Factory<JsonProcessor> {
  private final Provider<ObjectMapper> objectMapperProvider;

  public JsonProcessor_Factory(Provider<ObjectMapper> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public JsonProcessor get() {
    return new JsonProcessor(objectMapperProvider.get());
  }

  public static Factory<JsonProcessor> create(Provider<ObjectMapper> objectMapperProvider) {
    return new JsonProcessor_Factory(objectMapperProvider);
  }
}
