/*
 * Notification row whose id 0 lets Room assign a key on insert; new rows start unread and carry
 * their creation time.
 */
package com.obvenix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notifications")
data class NotificationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ownerPhone: String,
    val type: String,
    val title: String,
    val message: String,
    val read: Boolean = false,
    val date: Long = System.currentTimeMillis(),
)
