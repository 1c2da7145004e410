package com.obvenix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stock item of the owner identified by [ownerPhone], with prices and a low stock threshold. */
@Entity(tableName = "stock_items")
data class StockItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ownerPhone: String,
    val name: String,
    val category: String = "",
    val photoUri: String? = null,
    val note: String = "",
    val unit: String = "Box",
    val unitsPerBox: Int = 1,       // how many units in one box
    val costPrice: Long = 0,        // buying price
    val sellPrice: Long = 0,        // selling price
    val quantity: Long = 0,
    val lowStockThreshold: Long = 5,
    val supplier: String = "",
    val currencyCode: String = "CDF",
    val updatedAt: Long = System.currentTimeMillis(),
)
