/*
 * Supplies an ExpenseDao to Dagger by taking an AppDatabase from the held provider and asking the
 * shared AppModule instance for the DAO, refusing a null result.
 */
package com.obvenix.app.di;

import com.obvenix.app.data.AppDatabase;
import com.obvenix.app.data.ExpenseDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ExpenseDaoFactory implements Factory<ExpenseDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_ExpenseDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ExpenseDao get() {
    return expenseDao(dbProvider.get());
  }

  public static AppModule_ExpenseDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_ExpenseDaoFactory(dbProvider);
  }

  public static ExpenseDao expenseDao(AppDatabase db) {
    // Throws a NullPointerException if AppModule returns null, so no null ExpenseDao is ever
    // handed out.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.expenseDao(db));
  }
}
