/*
 * Maps an id string to repository.expenses(id), matching the (String) -> Flow block type that
 * OwnerFlowLatest takes.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.ExpenseEntity
import com.obvenix.app.data.Repository
import kotlinx.coroutines.flow.Flow

private class ExpensesReference(private val repository: Repository) : (String) -> Flow<List<ExpenseEntity>> {
    override fun invoke(value: String): Flow<List<ExpenseEntity>> = repository.expenses(value)
}
