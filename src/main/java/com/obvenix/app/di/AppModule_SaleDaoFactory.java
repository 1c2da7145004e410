/*
 * Resolves a SaleDao for Dagger by fetching an AppDatabase from its provider on each get() and
 * passing it to AppModule.INSTANCE.saleDao.
 */
package com.obvenix.app.di;

import com.obvenix.app.data.AppDatabase;
import com.obvenix.app.data.SaleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_SaleDaoFactory implements Factory<SaleDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_SaleDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SaleDao get() {
    return saleDao(dbProvider.get());
  }

  public static AppModule_SaleDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_SaleDaoFactory(dbProvider);
  }

  public static SaleDao saleDao(AppDatabase db) {
    // checkNotNullFromProvides returns the DAO unchanged when it is non-null and throws a
    // NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.saleDao(db));
  }
}
