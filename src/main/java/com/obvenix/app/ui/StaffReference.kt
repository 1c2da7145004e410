/*
 * Maps an id string to repository.staff(id), matching the (String) -> Flow block type
 * OwnerFlowLatest takes.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.Repository
import com.obvenix.app.data.StaffEntity
import kotlinx.coroutines.flow.Flow

private class StaffReference(private val repository: Repository) : (String) -> Flow<List<StaffEntity>> {
    override fun invoke(value: String): Flow<List<StaffEntity>> = repository.staff(value)
}
