/*
 * Room database that declares ten entity tables and hands out seven DAOs; Room generates the
 * implementation, and every DAO obtained from one instance shares its connection and change
 * tracking.
 */
package com.obvenix.app.data

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Any change to an entity's columns needs a higher version number, or Room throws when opening;
 * exportSchema false means no schema file is written.
 */
@Database(entities = [ManagerEntity::class, StaffEntity::class, AttendanceEntity::class, StockItemEntity::class, StockMovementEntity::class, SaleEntity::class, ExpenseEntity::class, IncomeEntity::class, NotificationEntity::class, StaffPaymentEntity::class], version = 13, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun managerDao(): ManagerDao
    abstract fun staffDao(): StaffDao
    abstract fun stockDao(): StockDao
    abstract fun saleDao(): SaleDao
    abstract fun expenseDao(): ExpenseDao
    abstract fun incomeDao(): IncomeDao
    abstract fun notificationDao(): NotificationDao
}
