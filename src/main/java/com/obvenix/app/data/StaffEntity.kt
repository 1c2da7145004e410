package com.obvenix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A person on the staff list of the owner identified by [ownerPhone]. */
@Entity(tableName = "staff")
data class StaffEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ownerPhone: String,
    val name: String,
    val role: String = "",
    val phone: String = "",
    val photoUri: String? = null,
    val payType: String = "DAY",
    val rate: Long = 0,             // pay amount for the given payType
    val allowance: Long = 0,
    val currencyCode: String = "CDF",
    val active: Boolean = true,
    val note: String = "",
    val startDate: Long = System.currentTimeMillis(),
)
