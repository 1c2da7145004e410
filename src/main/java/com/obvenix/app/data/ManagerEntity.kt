/*
 * Room row in the managers table keyed by phone, so a second manager with the same phone conflicts
 * on the primary key; createdAt defaults to construction time.
 */
package com.obvenix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "managers")
data class ManagerEntity(
    @PrimaryKey val phone: String,
    val fullName: String,
    val idNumber: String,
    val countryCode: String,                 // e.g. "+243"
    val pinHash: String,                     // hashed security PIN
    val businessName: String = "JUS CHAMPION",
    val currencyCode: String = "CDF",
    val createdAt: Long = System.currentTimeMillis(),
)
