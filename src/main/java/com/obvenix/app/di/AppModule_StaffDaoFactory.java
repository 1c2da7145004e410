/*
 * Gives Dagger a StaffDao: get() takes an AppDatabase from the injected provider and forwards it
 * to the static staffDao, which calls AppModule and rejects a null DAO.
 */
package com.obvenix.app.di;

import com.obvenix.app.data.AppDatabase;
import com.obvenix.app.data.StaffDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_StaffDaoFactory implements Factory<StaffDao> {
  /**
   * Kept as a provider rather than resolved in the constructor, so the database is only requested
   * when get() runs.
   */
  private final Provider<AppDatabase> dbProvider;

  public AppModule_StaffDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public StaffDao get() {
    return staffDao(dbProvider.get());
  }

  public static AppModule_StaffDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_StaffDaoFactory(dbProvider);
  }

  public static StaffDao staffDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.staffDao(db));
  }
}
