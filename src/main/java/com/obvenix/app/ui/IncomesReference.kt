/*
 * Maps an id string to repository.incomes(id), matching the (String) -> Flow block type that
 * OwnerFlowLatest takes.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.IncomeEntity
import com.obvenix.app.data.Repository
import kotlinx.coroutines.flow.Flow

private class IncomesReference(private val repository: Repository) : (String) -> Flow<List<IncomeEntity>> {
    override fun invoke(value: String): Flow<List<IncomeEntity>> = repository.incomes(value)
}
