/*
 * Builds the application's dependency graph by linking provider objects: the Builder collects the
 * two modules, and the component implementation chains factories so that the Application feeds the
 * OkHttp client, which together with the Moshi converter feeds Retrofit, which yields the
 * RapPhimAPI. The Application, converter, client and Retrofit are cached once per component, while
 * the API is requested from the module again on each injection. The inject methods for the main,
 * detail, search, profile and TV main fragments hand that API to the fragment's injector, which
 * writes it into the fragment.
 */
package com.dalralio.ozel.movieparadise.dagger.components;

import android.app.Application;

import com.dalralio.ozel.movieparadise.App;
import com.dalralio.ozel.movieparadise.dagger.modules.ApplicationModule;
import com.dalralio.ozel.movieparadise.dagger.modules.ApplicationModule_ProvidesApplicationFactory;
import com.dalralio.ozel.movieparadise.dagger.modules.HttpClientModule;
import com.dalralio.ozel.movieparadise.dagger.modules.HttpClientModule_ProvideMoshiConverterFactoryFactory;
import com.dalralio.ozel.movieparadise.dagger.modules.HttpClientModule_ProvideOkHttpClientFactory;
import com.dalralio.ozel.movieparadise.dagger.modules.HttpClientModule_ProvideRapPhimApiFactory;
import com.dalralio.ozel.movieparadise.dagger.modules.HttpClientModule_ProvideRetrofitFactory;
import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;
import com.dalralio.ozel.movieparadise.ui.detail.DetailFragment;
import com.dalralio.ozel.movieparadise.ui.detail.DetailFragment_MembersInjector;
import com.dalralio.ozel.movieparadise.ui.detail.PersonDetailFragment;
import com.dalralio.ozel.movieparadise.ui.main.MainFragment;
import com.dalralio.ozel.movieparadise.ui.main.MainFragment_MembersInjector;
import com.dalralio.ozel.movieparadise.ui.profile.ProfileFragment;
import com.dalralio.ozel.movieparadise.ui.profile.ProfileFragment_MembersInjector;
import com.dalralio.ozel.movieparadise.ui.search.SearchFragment;
import com.dalralio.ozel.movieparadise.ui.search.SearchFragment_MembersInjector;
import com.dalralio.ozel.movieparadise.ui.tv.TvDetailFragment;
import com.dalralio.ozel.movieparadise.ui.tv.TvMainFragment;
import com.dalralio.ozel.movieparadise.ui.tv.TvMainFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  /**
   * Starts a fresh Builder; each build() on it yields a separate component with its own cached
   * objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Must be set before build(), which throws IllegalStateException through
     * checkBuilderRequirement if it is still null.
     */
    private ApplicationModule applicationModule;

    /**
     * Optional; build() falls back to a default HttpClientModule when none was given.
     */
    private HttpClientModule httpClientModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Rejects null at once with a NullPointerException, rather than letting build() fail later.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder httpClientModule(HttpClientModule httpClientModule) {
      this.httpClientModule = Preconditions.checkNotNull(httpClientModule);
      return this;
    }

    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (httpClientModule == null) {
        this.httpClientModule = new HttpClientModule();
      }
      return new ApplicationComponentImpl(applicationModule, httpClientModule);
    }
  }

  /**
   * Holds the providers for one component; this is the only implementation build() hands out,
   * typed as ApplicationComponent.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private Provider<Application> providesApplicationProvider;

    private Provider<MoshiConverterFactory> provideMoshiConverterFactoryProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Kept so rapPhimAPI() can call the module's provide method directly on each injection.
     */
    private final HttpClientModule httpClientModule;

    private ApplicationComponentImpl(ApplicationModule applicationModuleParam,
        HttpClientModule httpClientModuleParam) {
      this.httpClientModule = httpClientModuleParam;
      // initialize runs inside the constructor, so every provider exists before any inject call
      // can reach it.
      initialize(applicationModuleParam, httpClientModuleParam);
    }

    /**
     * Not cached: each call asks the module for an API built on the shared Retrofit, which its
     * provider creates on first use and then reuses.
     */
    private RapPhimAPI rapPhimAPI() {
      return HttpClientModule_ProvideRapPhimApiFactory.provideRapPhimApi(
          httpClientModule, provideRetrofitProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(ApplicationModule applicationModuleParam,
        final HttpClientModule httpClientModuleParam) {
      // DoubleCheck wraps each factory so its first get() result is stored and returned on later
      // calls, giving one instance per component.
      this.providesApplicationProvider =
          DoubleCheck.provider(ApplicationModule_ProvidesApplicationFactory.create(
              applicationModuleParam));

      this.provideMoshiConverterFactoryProvider =
          DoubleCheck.provider(
              HttpClientModule_ProvideMoshiConverterFactoryFactory.create(httpClientModuleParam));

      // Created after the Application provider because this factory takes it; the Application is
      // only fetched when the client is first requested.
      this.provideOkHttpClientProvider =
          DoubleCheck.provider(
              HttpClientModule_ProvideOkHttpClientFactory.create(
                  httpClientModuleParam, providesApplicationProvider));

      // Must come last since it reads both the Moshi and OkHttp providers; the first request for
      // Retrofit pulls in both.
      this.provideRetrofitProvider =
          DoubleCheck.provider(
              HttpClientModule_ProvideRetrofitFactory.create(
                  httpClientModuleParam,
                  provideMoshiConverterFactoryProvider,
                  provideOkHttpClientProvider));
    }

    @Override
    public void inject(App app) {

    }

    @Override
    public void inject(MainFragment fragment) {
      injectMainFragment(fragment);
    }


    @Override
    public void inject(DetailFragment fragment) {
      injectDetailFragment(fragment);
    }

    @Override
    public void inject(PersonDetailFragment fragment) {

    }

    @Override
    public void inject(SearchFragment fragment) {
      injectSearchFragment(fragment);
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    @Override
    public void inject(TvMainFragment fragment) {
      injectTvMainFragment(fragment);
    }

    @Override
    public void inject(TvDetailFragment fragment) {
    }

    /**
     * Each of these helpers writes the API into the fragment through its MembersInjector and
     * returns the same instance.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
      MainFragment_MembersInjector.injectRapPhimAPI(instance, rapPhimAPI());
      return instance;
    }

    private TvMainFragment injectTvMainFragment(TvMainFragment instance) {
      TvMainFragment_MembersInjector.injectRapPhimAPI(instance, rapPhimAPI());
      return instance;
    }



    private DetailFragment injectDetailFragment(DetailFragment instance) {
      DetailFragment_MembersInjector.injectRapPhimAPI(instance, rapPhimAPI());
      return instance;
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectRapPhimAPI(instance, rapPhimAPI());
      return instance;
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectRapPhimAPI(instance, rapPhimAPI());
      return instance;
    }


  }
}
