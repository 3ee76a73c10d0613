package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SerializationModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final SerializationModule module;

  public SerializationModule_ProvideObjectMapperFactory(SerializationModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    // Builds a new mapper on every get(); the component wraps this factory in DoubleCheck, so
    // one mapper is shared.
    return Preconditions.checkNotNull(module.provideObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapper> create(SerializationModule module) {
    return new SerializationModule_ProvideObjectMapperFactory(module);
  }
}
