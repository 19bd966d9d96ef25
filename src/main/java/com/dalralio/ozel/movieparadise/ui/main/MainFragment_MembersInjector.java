/*
 * Fills MainFragment's rapPhimAPI field from a Provider. injectMembers asks the provider for an
 * instance on each call and hands it to injectRapPhimAPI, which writes the field directly.
 */
package com.dalralio.ozel.movieparadise.ui.main;

import com.dalralio.ozel.movieparadise.data.Api.RapPhimAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<RapPhimAPI> rapPhimAPIProvider;

  public MainFragment_MembersInjector(Provider<RapPhimAPI> rapPhimAPIProvider) {
    this.rapPhimAPIProvider = rapPhimAPIProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<RapPhimAPI> rapPhimAPIProvider) {
    return new MainFragment_MembersInjector(rapPhimAPIProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // A new provider lookup happens on each injection, so what is injected depends on the
    // provider's scope.
    injectRapPhimAPI(instance, rapPhimAPIProvider.get());
  }

  /**
   * Assigns the field directly, which works only because the field is not private and both classes
   * share a package.
   */
  public static void injectRapPhimAPI(MainFragment instance, RapPhimAPI rapPhimAPI) {
    instance.rapPhimAPI = rapPhimAPI;
  }
}
