/*
 * Hilt module, installed in the singleton component, that builds the Room database once and hands
 * out each DAO from it. Every DAO provider takes that shared AppDatabase, so anything injected
 * with a DAO works on the same database file.
 */
package com.obvenix.app.di

import android.content.Context
import androidx.room.Room
import com.obvenix.app.data.AppDatabase
import com.obvenix.app.data.ExpenseDao
import com.obvenix.app.data.IncomeDao
import com.obvenix.app.data.ManagerDao
import com.obvenix.app.data.NotificationDao
import com.obvenix.app.data.SaleDao
import com.obvenix.app.data.StaffDao
import com.obvenix.app.data.StockDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * Singleton-scoped so only one Room instance opens the file; destructive fallback means a
     * schema version change with no migration drops and recreates the tables, losing stored rows.
     */
    @Provides @Singleton
    fun provideDatabase(@ApplicationContext ctx: Context): AppDatabase =
        Room.databaseBuilder(ctx, AppDatabase::class.java, "jus_champion.db")
            .fallbackToDestructiveMigration().build()

    /**
     * These providers are unscoped, so each injection asks the database for its DAO again.
     */
    @Provides fun stockDao(db: AppDatabase): StockDao = db.stockDao()
    @Provides fun expenseDao(db: AppDatabase): ExpenseDao = db.expenseDao()
    @Provides fun incomeDao(db: AppDatabase): IncomeDao = db.incomeDao()
    @Provides fun staffDao(db: AppDatabase): StaffDao = db.staffDao()
    @Provides fun saleDao(db: AppDatabase): SaleDao = db.saleDao()
    @Provides fun managerDao(db: AppDatabase): ManagerDao = db.managerDao()
    @Provides fun notificationDao(db: AppDatabase): NotificationDao = db.notificationDao()
}
