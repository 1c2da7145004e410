/*
 * Maps an id string to repository.sales(id), matching the (String) -> Flow block type
 * OwnerFlowLatest takes.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.Repository
import com.obvenix.app.data.SaleEntity
import kotlinx.coroutines.flow.Flow

private class SalesReference(private val repository: Repository) : (String) -> Flow<List<SaleEntity>> {
    override fun invoke(value: String): Flow<List<SaleEntity>> = repository.sales(value)
}
