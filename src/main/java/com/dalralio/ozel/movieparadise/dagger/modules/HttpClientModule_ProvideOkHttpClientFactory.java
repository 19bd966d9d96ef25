/*
 * Wraps HttpClientModule's OkHttp client method as a Provider whose client depends on the
 * Application. The Application is read from its own provider each time get() runs, and caching of
 * the client is left to whoever wraps this factory.
 */
package com.dalralio.ozel.movieparadise.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule module;

  private final Provider<Application> appProvider;

  public HttpClientModule_ProvideOkHttpClientFactory(
      HttpClientModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public OkHttpClient get() {
    // appProvider.get() is called inside get(), so the Application is fetched only when a client
    // is actually requested.
    return provideOkHttpClient(module, appProvider.get());
  }

  public static HttpClientModule_ProvideOkHttpClientFactory create(
      HttpClientModule module, Provider<Application> appProvider) {
    return new HttpClientModule_ProvideOkHttpClientFactory(module, appProvider);
  }

  public static OkHttpClient provideOkHttpClient(HttpClientModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(application));
  }
}
