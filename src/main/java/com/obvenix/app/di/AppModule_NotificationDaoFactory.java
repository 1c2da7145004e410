/*
 * Produces NotificationDao objects for injection by combining a stored AppDatabase provider with
 * the module method on AppModule.INSTANCE; create and the public constructor both just wrap the
 * provider.
 */
package com.obvenix.app.di;

import com.obvenix.app.data.AppDatabase;
import com.obvenix.app.data.NotificationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_NotificationDaoFactory implements Factory<NotificationDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_NotificationDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public NotificationDao get() {
    return notificationDao(dbProvider.get());
  }

  public static AppModule_NotificationDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_NotificationDaoFactory(dbProvider);
  }

  /**
   * Being static, this can be called with an AppDatabase already in hand, without any provider; a
   * null module result still ends in a NullPointerException.
   */
  public static NotificationDao notificationDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.notificationDao(db));
  }
}
