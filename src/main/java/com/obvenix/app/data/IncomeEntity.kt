package com.obvenix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * linkedSaleId is null when there is no sale link. forSale and deleteForSale match on it, so each
 * sale should have at most one row.
 */
@Entity(tableName = "incomes")
data class IncomeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ownerPhone: String,
    val source: String,
    val category: String = "Sales",
    val amount: Long = 0,
    val currencyCode: String = "CDF",
    val paymentMethod: String = "Cash",
    val note: String = "",
    /** Id of the sale this income entry is linked to, if any. */
    val linkedSaleId: Long? = null,
    val date: Long = System.currentTimeMillis()
)
