package com.obvenix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

// records a sale and its payment status
@Entity(tableName = "sales")
data class SaleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ownerPhone: String,
    val customerName: String,
    val customerPhone: String = "",
    val itemId: Long? = null,
    val productName: String = "",
    val category: String = "",
    val boxes: Long = 0,
    val unitPrice: Long = 0,
    val discount: Long = 0,
    val total: Long = 0,
    val amountPaid: Long = 0,
    val status: String = "UNPAID",
    val paymentMethod: String = "Cash",
    val currencyCode: String = "CDF",
    val dueDate: Long? = null,
    val note: String = "",
    val date: Long = System.currentTimeMillis(),
)
