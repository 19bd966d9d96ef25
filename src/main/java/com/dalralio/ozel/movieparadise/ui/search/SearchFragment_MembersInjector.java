/*
 * Sets the RapPhimAPI dependency on a SearchFragment's package-private field. create wraps a
 * Provider. injectMembers fetches an instance from that provider on each call and passes it to the
 * static injectRapPhimAPI.
 */
package com.dalralio.ozel.movieparadise.ui.search;

import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<RapPhimAPI> rapPhimAPIProvider;

  public SearchFragment_MembersInjector(Provider<RapPhimAPI> rapPhimAPIProvider) {
    this.rapPhimAPIProvider = rapPhimAPIProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<RapPhimAPI> rapPhimAPIProvider) {
    return new SearchFragment_MembersInjector(rapPhimAPIProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // A new get() happens per injected fragment. Whether instances are shared depends on the
    // provider's scope.
    injectRapPhimAPI(instance, rapPhimAPIProvider.get());
  }

  public static void injectRapPhimAPI(SearchFragment instance, RapPhimAPI rapPhimAPI) {
    // Usable directly with a ready instance, for example to set the field without a Provider.
    instance.rapPhimAPI = rapPhimAPI;
  }
}
