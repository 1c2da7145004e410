/*
 * Looks up a manager by phone, once or as a live Flow, and writes the record either by replace or
 * by update.
 */
package com.obvenix.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ManagerDao {
    /**
     * Returns null when no manager has this phone.
     */
    @Query("SELECT * FROM managers WHERE phone = :phone LIMIT 1")
    suspend fun byPhone(phone: String): ManagerEntity?

    /** Emits again whenever the managers table changes, so saved settings show at once. */
    @Query("SELECT * FROM managers WHERE phone = :phone LIMIT 1")
    fun byPhoneFlow(phone: String): Flow<ManagerEntity?>

    /**
     * On a key conflict the old row is deleted and the new one inserted in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(manager: ManagerEntity)

    /**
     * Matches the row by its primary key and changes nothing when no row matches.
     */
    @Update
    suspend fun update(manager: ManagerEntity)
}
