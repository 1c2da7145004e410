/*
 * Reads and writes expense rows, always filtered by the owner's phone for listing.
 */
package com.obvenix.app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ExpenseDao {

    /**
     * The Flow emits again after each change to the expenses table, newest date first.
     */
    @Query("SELECT * FROM expenses WHERE ownerPhone = :owner ORDER BY date DESC")
    fun all(owner: String): Flow<List<ExpenseEntity>>

    @Insert
    suspend fun insert(e: ExpenseEntity): Long

    @Update
    suspend fun update(e: ExpenseEntity)

    @Delete
    suspend fun delete(e: ExpenseEntity)
}
