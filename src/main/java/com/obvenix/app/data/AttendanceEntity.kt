/*
 * One attendance mark per row, tied to a staff id and a day key, and defaulting to approved
 * PRESENT.
 */
package com.obvenix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "attendance")
data class AttendanceEntity(@PrimaryKey(autoGenerate = true) val id: Long = 0, val ownerPhone: String, val staffId: Long, val dateKey: String, val status: String = "PRESENT", val approved: Boolean = true, val timestamp: Long = System.currentTimeMillis())
