/*
 * Room access to the sales table: an owner's sales newest first as a live Flow, lookup by id
 * giving null when absent, and insert returning the new id.
 */
package com.obvenix.app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface SaleDao {
    @Query("SELECT * FROM sales WHERE ownerPhone = :owner ORDER BY date DESC")
    fun all(owner: String): Flow<List<SaleEntity>>

    @Query("SELECT * FROM sales WHERE id = :id")
    suspend fun byId(id: Long): SaleEntity?

    @Insert
    suspend fun insert(s: SaleEntity): Long

    @Update
    suspend fun update(s: SaleEntity)

    @Delete
    suspend fun delete(s: SaleEntity)
}
