/*
 * Builds IncomeDao instances for Dagger: get() asks the database provider for an AppDatabase and
 * hands it to incomeDao, which delegates to AppModule.INSTANCE and rejects null.
 */
package com.obvenix.app.di;

import com.obvenix.app.data.AppDatabase;
import com.obvenix.app.data.IncomeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_IncomeDaoFactory implements Factory<IncomeDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_IncomeDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public IncomeDao get() {
    // The database is requested from dbProvider on every get() call; this factory keeps no DAO of
    // its own.
    return incomeDao(dbProvider.get());
  }

  public static AppModule_IncomeDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_IncomeDaoFactory(dbProvider);
  }

  public static IncomeDao incomeDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.incomeDao(db));
  }
}
