/*
 * One expense record stored under the owner's phone, with defaults for category, currency, payment
 * method and date.
 */
package com.obvenix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * amount is a whole Long with no fraction, in the unit of currencyCode.
 */
@Entity(tableName = "expenses")
data class ExpenseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ownerPhone: String,
    val title: String,
    val category: String = "General",
    val amount: Long = 0,
    val currencyCode: String = "CDF",
    val paymentMethod: String = "Cash",
    val vendor: String = "",
    val note: String = "",
    val photoUri: String? = null,
    val date: Long = System.currentTimeMillis()
)
