/*
 * Makes the application the owner of the singleton component. The ApplicationComponentManager
 * builds that component from a builder that gets the application as its context. onCreate injects
 * ObveNixApp from the component before calling super.onCreate, and the injected flag stops a
 * second call from injecting again.
 */
package com.obvenix.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ObveNixApp: builds SingletonC once and injects the application from it before onCreate.
 */
public abstract class Hilt_ObveNixApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerObveNixApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ObveNixApp.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((ObveNixApp_GeneratedInjector) generatedComponent())
          .injectObveNixApp(UnsafeCasts.<ObveNixApp>unsafeCast(this));
    }
    // Runs after injection, so onCreate work that follows already sees the injected fields set.
    super.onCreate();
  }
}
