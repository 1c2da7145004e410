package com.obvenix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A payment recorded for the staff member identified by [staffId]. */
@Entity(tableName = "staff_payments")
data class StaffPaymentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ownerPhone: String,
    val staffId: Long,
    val amount: Long,
    val type: String = "PAYMENT",
    val note: String = "",
    val date: Long = System.currentTimeMillis(),
)
