/*
 * Room queries over the notifications table, each filtered by owner phone; the Flow queries
 * re-emit whenever the table changes, so the list and the unread count follow inserts, updates and
 * deletes.
 */
package com.obvenix.app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationDao {
    @Query("SELECT * FROM notifications WHERE ownerPhone = :owner ORDER BY date DESC")
    fun all(owner: String): Flow<List<NotificationEntity>>

    @Insert
    suspend fun insert(n: NotificationEntity): Long

    @Update
    suspend fun update(n: NotificationEntity)

    @Delete
    suspend fun delete(n: NotificationEntity)

    /**
     * Backticks quote the read column name in the SQL; after this update unreadCount emits 0 for
     * this owner.
     */
    @Query("UPDATE notifications SET `read` = 1 WHERE ownerPhone = :owner")
    suspend fun markAllRead(owner: String)

    @Query("SELECT COUNT(*) FROM notifications WHERE ownerPhone = :owner AND `read` = 0")
    fun unreadCount(owner: String): Flow<Int>

    // counts unread notifications with the same type and message
    @Query("SELECT COUNT(*) FROM notifications WHERE ownerPhone = :owner AND type = :type AND message = :message AND `read` = 0")
    suspend fun existsUnread(owner: String, type: String, message: String): Int
}
