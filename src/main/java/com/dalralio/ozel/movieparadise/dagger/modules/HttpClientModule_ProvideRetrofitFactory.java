/*
 * Supplies Retrofit by combining the Moshi converter and the OkHttp client through
 * HttpClientModule. It takes both as providers rather than values, so neither is built until get()
 * runs, and its creator can wire it up before those objects exist.
 */
package com.dalralio.ozel.movieparadise.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class HttpClientModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final HttpClientModule module;

  private final Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpClientModule_ProvideRetrofitFactory(
      HttpClientModule module,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.moshiConverterFactoryProvider = moshiConverterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Moshi is requested before OkHttp here, so on first use the converter is built first; both
    // are read from their providers on every call.
    return provideRetrofit(module, moshiConverterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static HttpClientModule_ProvideRetrofitFactory create(
      HttpClientModule module,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpClientModule_ProvideRetrofitFactory(
        module, moshiConverterFactoryProvider, okHttpClientProvider);
  }

  /**
   * A null Retrofit from the module throws NullPointerException instead of reaching dependents.
   */
  public static Retrofit provideRetrofit(HttpClientModule module, MoshiConverterFactory factory,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(module.provideRetrofit(factory, client));
  }
}
