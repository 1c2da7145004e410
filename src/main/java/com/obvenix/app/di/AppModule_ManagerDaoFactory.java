/*
 * Lets Dagger obtain a ManagerDao: the constructor stores a provider of AppDatabase, and each
 * get() resolves that database before the static managerDao method delegates to AppModule.
 */
package com.obvenix.app.di;

import com.obvenix.app.data.AppDatabase;
import com.obvenix.app.data.ManagerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ManagerDaoFactory implements Factory<ManagerDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_ManagerDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ManagerDao get() {
    return managerDao(dbProvider.get());
  }

  public static AppModule_ManagerDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_ManagerDaoFactory(dbProvider);
  }

  public static ManagerDao managerDao(AppDatabase db) {
    // A null from AppModule.managerDao fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.managerDao(db));
  }
}
