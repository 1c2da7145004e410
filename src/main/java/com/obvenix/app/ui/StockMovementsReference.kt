/*
 * Maps an id string to repository.stockMovements(id), giving the (String) -> Flow block type that
 * OwnerFlowLatest accepts.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.Repository
import com.obvenix.app.data.StockMovementEntity
import kotlinx.coroutines.flow.Flow

private class StockMovementsReference(private val repository: Repository) : (String) -> Flow<List<StockMovementEntity>> {
    override fun invoke(value: String): Flow<List<StockMovementEntity>> = repository.stockMovements(value)
}
