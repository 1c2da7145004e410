package com.obvenix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * date defaults to creation time in epoch milliseconds; id 0 lets Room assign one.
 */
@Entity(tableName = "stock_movements")
data class StockMovementEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ownerPhone: String,
    val itemId: Long,
    val type: String,
    val reason: String = "",
    val quantity: Long,
    val note: String = "",
    val date: Long = System.currentTimeMillis()
)
