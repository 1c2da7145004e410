/*
 * Manages income rows per owner, including the rows tied to a sale through linkedSaleId.
 */
package com.obvenix.app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface IncomeDao {

    @Query("SELECT * FROM incomes WHERE ownerPhone = :owner ORDER BY date DESC")
    fun all(owner: String): Flow<List<IncomeEntity>>

    /**
     * Returns null when no row is linked; if several are linked, only one comes back.
     */
    @Query("SELECT * FROM incomes WHERE linkedSaleId = :saleId LIMIT 1")
    suspend fun forSale(saleId: Long): IncomeEntity?

    @Insert
    suspend fun insert(i: IncomeEntity): Long

    @Update
    suspend fun update(i: IncomeEntity)

    @Delete
    suspend fun delete(i: IncomeEntity)

    /**
     * Removes every income row linked to the sale, not just the one forSale returns.
     */
    @Query("DELETE FROM incomes WHERE linkedSaleId = :saleId")
    suspend fun deleteForSale(saleId: Long)
}
