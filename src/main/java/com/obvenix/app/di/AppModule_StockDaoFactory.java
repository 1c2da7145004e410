/*
 * Supplies StockDao to injection sites by asking AppModule.INSTANCE for the DAO of the AppDatabase
 * obtained from dbProvider, turning a null result into a NullPointerException.
 */
package com.obvenix.app.di;

import com.obvenix.app.data.AppDatabase;
import com.obvenix.app.data.StockDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_StockDaoFactory implements Factory<StockDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_StockDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public StockDao get() {
    // Each call goes back to dbProvider, so this class retains no database or DAO between calls.
    return stockDao(dbProvider.get());
  }

  public static AppModule_StockDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_StockDaoFactory(dbProvider);
  }

  public static StockDao stockDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.stockDao(db));
  }
}
