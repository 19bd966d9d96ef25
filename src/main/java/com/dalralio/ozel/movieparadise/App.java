/*
 * Sets up process-wide state. The Application stores itself in a static field, makes sure a
 * default FirebaseApp exists, then builds the Dagger component around an ApplicationModule that
 * holds it. Screens inject themselves through App.instance().appComponent(), so both calls return
 * null until onCreate has run.
 */
package com.dalralio.ozel.movieparadise;

import android.app.Application;

import com.dalralio.ozel.movieparadise.dagger.components.ApplicationComponent;
import com.dalralio.ozel.movieparadise.dagger.components.DaggerApplicationComponent;
import com.dalralio.ozel.movieparadise.dagger.modules.ApplicationModule;
import com.google.firebase.FirebaseApp;

public class App extends Application {
    private static App instance;
    private ApplicationComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // No manifest merging brings FirebaseInitProvider here, so FirebaseApp starts from the
        // placeholder project values in strings.xml.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        appComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        appComponent.inject(this);
    }

    public static App instance() {
        return instance;
    }

    public ApplicationComponent appComponent() {
        return appComponent;
    }
}
