/*
 * Fills a TvMainFragment's rapPhimAPI field from a Provider: injectMembers fetches one instance
 * per call, and the static injectRapPhimAPI writes it straight onto the fragment's field.
 */
package com.dalralio.ozel.movieparadise.ui.tv;

import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TvMainFragment_MembersInjector implements MembersInjector<TvMainFragment> {
  private final Provider<RapPhimAPI> rapPhimAPIProvider;

  public TvMainFragment_MembersInjector(Provider<RapPhimAPI> rapPhimAPIProvider) {
    this.rapPhimAPIProvider = rapPhimAPIProvider;
  }

  public static MembersInjector<TvMainFragment> create(Provider<RapPhimAPI> rapPhimAPIProvider) {
    return new TvMainFragment_MembersInjector(rapPhimAPIProvider);
  }

  @Override
  public void injectMembers(TvMainFragment instance) {
    // get is called on every injection, so whether fragments share one RapPhimAPI depends on how
    // the provider is scoped.
    injectRapPhimAPI(instance, rapPhimAPIProvider.get());
  }

  public static void injectRapPhimAPI(TvMainFragment instance, RapPhimAPI rapPhimAPI) {
    instance.rapPhimAPI = rapPhimAPI;
  }
}
