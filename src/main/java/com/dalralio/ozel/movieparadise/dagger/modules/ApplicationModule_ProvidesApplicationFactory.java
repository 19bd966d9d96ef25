/*
 * create wraps a module instance, and get delegates to the static providesApplication, which calls
 * the module method. A null from the module throws NullPointerException here instead of reaching
 * any dependant.
 */
package com.dalralio.ozel.movieparadise.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts the module's Application to the provider interface used by the component.
 */
public final class ApplicationModule_ProvidesApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication(module);
  }

  public static ApplicationModule_ProvidesApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationFactory(module);
  }

  /**
   * Static so that component code can call it without building a factory instance.
   */
  public static Application providesApplication(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesApplication());
  }
}
