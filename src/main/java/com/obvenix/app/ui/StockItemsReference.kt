/*
 * Maps an id string to repository.stockItems(id), matching the (String) -> Flow block type that
 * OwnerFlowLatest takes.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.Repository
import com.obvenix.app.data.StockItemEntity
import kotlinx.coroutines.flow.Flow

private class StockItemsReference(private val repository: Repository) : (String) -> Flow<List<StockItemEntity>> {
    override fun invoke(value: String): Flow<List<StockItemEntity>> = repository.stockItems(value)
}
