/*
 * Adapts HttpClientModule's Moshi converter method to the Provider interface, so the component can
 * wrap it in DoubleCheck and pass it to the Retrofit factory.
 */
package com.dalralio.ozel.movieparadise.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class HttpClientModule_ProvideMoshiConverterFactoryFactory
    implements Factory<MoshiConverterFactory> {
  private final HttpClientModule module;

  public HttpClientModule_ProvideMoshiConverterFactoryFactory(HttpClientModule module) {
    this.module = module;
  }

  @Override
  public MoshiConverterFactory get() {
    return provideMoshiConverterFactory(module);
  }

  public static HttpClientModule_ProvideMoshiConverterFactoryFactory create(HttpClientModule module) {
    return new HttpClientModule_ProvideMoshiConverterFactoryFactory(module);
  }

  /**
   * Static so callers holding the module can skip the factory object; a null return from the
   * module throws a NullPointerException here.
   */
  public static MoshiConverterFactory provideMoshiConverterFactory(HttpClientModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMoshiConverterFactory());
  }
}
