/*
 * Turns a Retrofit instance into the RapPhimAPI through HttpClientModule, as a Provider for
 * dependents. Each get() reads Retrofit from its provider and asks the module again, so whether
 * the API is shared depends on what wraps this factory.
 */
package com.dalralio.ozel.movieparadise.dagger.modules;

import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpClientModule_ProvideRapPhimApiFactory implements Factory<RapPhimAPI> {
  private final HttpClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpClientModule_ProvideRapPhimApiFactory(
      HttpClientModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RapPhimAPI get() {
    return provideRapPhimApi(module, retrofitProvider.get());
  }

  public static HttpClientModule_ProvideRapPhimApiFactory create(
      HttpClientModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpClientModule_ProvideRapPhimApiFactory(module, retrofitProvider);
  }

  /**
   * The component calls this static form directly, bypassing get(); a null result from the module
   * fails with NullPointerException.
   */
  public static RapPhimAPI provideRapPhimApi(HttpClientModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideRapPhimApi(retrofit));
  }
}
