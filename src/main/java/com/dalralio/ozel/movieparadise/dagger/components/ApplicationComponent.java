/*
 * Declares the Dagger component that builds the app's object graph from ApplicationModule and
 * HttpClientModule, and lists the classes it can fill with dependencies. Callers get an instance
 * through a builder and call inject on each fragment once it exists, so the fragment's injected
 * fields are set before it uses them.
 */
package com.dalralio.ozel.movieparadise.dagger.components;

import com.dalralio.ozel.movieparadise.App;
import com.dalralio.ozel.movieparadise.dagger.AppScope;
import com.dalralio.ozel.movieparadise.dagger.modules.ApplicationModule;
import com.dalralio.ozel.movieparadise.dagger.modules.HttpClientModule;
import com.dalralio.ozel.movieparadise.ui.detail.DetailFragment;
import com.dalralio.ozel.movieparadise.ui.detail.PersonDetailFragment;
import com.dalralio.ozel.movieparadise.ui.main.MainFragment;
import com.dalralio.ozel.movieparadise.ui.profile.ProfileFragment;
import com.dalralio.ozel.movieparadise.ui.search.SearchFragment;
import com.dalralio.ozel.movieparadise.ui.tv.TvDetailFragment;
import com.dalralio.ozel.movieparadise.ui.tv.TvMainFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Carries both Singleton and AppScope, so bindings marked with either scope can live in this
 * component.
 */
@Singleton
@AppScope
@Component(modules = {ApplicationModule.class, HttpClientModule.class})
public interface ApplicationComponent {
    void inject(App app);
    void inject(MainFragment fragment);
    void inject(DetailFragment fragment);
    void inject(PersonDetailFragment fragment);
    void inject(SearchFragment fragment);
    void inject(ProfileFragment fragment);

    void inject(TvMainFragment fragment);
    void inject(TvDetailFragment fragment);
}
