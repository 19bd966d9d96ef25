/*
 * Dagger member injector: it holds a provider of RapPhimAPI and, on each injectMembers call, takes
 * one instance from it and writes it into the fragment's package-private rapPhimAPI field, which
 * is why it sits in the same package.
 */
package com.dalralio.ozel.movieparadise.ui.detail;

import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailFragment_MembersInjector implements MembersInjector<DetailFragment> {
  private final Provider<RapPhimAPI> rapPhimAPIProvider;

  public DetailFragment_MembersInjector(Provider<RapPhimAPI> rapPhimAPIProvider) {
    this.rapPhimAPIProvider = rapPhimAPIProvider;
  }

  public static MembersInjector<DetailFragment> create(Provider<RapPhimAPI> rapPhimAPIProvider) {
    return new DetailFragment_MembersInjector(rapPhimAPIProvider);
  }

  @Override
  public void injectMembers(DetailFragment instance) {
    injectRapPhimAPI(instance, rapPhimAPIProvider.get());
  }

  public static void injectRapPhimAPI(DetailFragment instance, RapPhimAPI rapPhimAPI) {
    instance.rapPhimAPI = rapPhimAPI;
  }
}
