/*
 * Sets the RapPhimAPI dependency on a ProfileFragment's package-private field. create wraps a
 * Provider. injectMembers fetches an instance from that provider on each call and passes it to the
 * static injectRapPhimAPI.
 */
package com.dalralio.ozel.movieparadise.ui.profile;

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
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<RapPhimAPI> rapPhimAPIProvider;

  public ProfileFragment_MembersInjector(Provider<RapPhimAPI> rapPhimAPIProvider) {
    this.rapPhimAPIProvider = rapPhimAPIProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<RapPhimAPI> rapPhimAPIProvider) {
    return new ProfileFragment_MembersInjector(rapPhimAPIProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // A new get() happens per injected fragment. Whether instances are shared depends on the
    // provider's scope.
    injectRapPhimAPI(instance, rapPhimAPIProvider.get());
  }

  public static void injectRapPhimAPI(ProfileFragment instance, RapPhimAPI rapPhimAPI) {
    // Usable directly with a ready instance, for example to set the field without a Provider.
    instance.rapPhimAPI = rapPhimAPI;
  }
}
