/*
 * Gives Room access to an owner's stock items and stock movements. List queries return Flows that
 * emit again whenever their table changes, while single reads and writes are suspend calls run
 * from coroutines.
 */
package com.obvenix.app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface StockDao {
    /**
     * Sorts by name regardless of letter case, so "apple" comes before "Banana".
     */
    @Query("SELECT * FROM stock_items WHERE ownerPhone = :owner ORDER BY name COLLATE NOCASE ASC")
    fun items(owner: String): Flow<List<StockItemEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM stock_items WHERE id = :id")
    suspend fun item(id: Long): StockItemEntity?

    @Insert
    suspend fun insert(item: StockItemEntity): Long

    @Update
    suspend fun update(item: StockItemEntity)

    @Delete
    suspend fun delete(item: StockItemEntity)

    @Query("SELECT * FROM stock_movements WHERE ownerPhone = :owner ORDER BY date DESC")
    fun movements(owner: String): Flow<List<StockMovementEntity>>

    /**
     * Filters by item id alone, newest first.
     */
    @Query("SELECT * FROM stock_movements WHERE itemId = :itemId ORDER BY date DESC")
    fun movementsForItem(itemId: Long): Flow<List<StockMovementEntity>>

    /**
     * Returns the new row id.
     */
    @Insert
    suspend fun insertMovement(movement: StockMovementEntity): Long

    @Delete
    suspend fun deleteMovement(movement: StockMovementEntity)
}
