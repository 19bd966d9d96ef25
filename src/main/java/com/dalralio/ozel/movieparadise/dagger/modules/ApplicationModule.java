/*
 * Binds the Application given to its constructor as a singleton, which providers such as
 * HttpClientModule's OkHttpClient receive as a dependency.
 */
package com.dalralio.ozel.movieparadise.dagger.modules;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }
}
