/*
 * Maps an id string to repository.staffPayments(id), giving the (String) -> Flow block type that
 * OwnerFlowLatest accepts.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.Repository
import com.obvenix.app.data.StaffPaymentEntity
import kotlinx.coroutines.flow.Flow

private class StaffPaymentsReference(private val repository: Repository) : (String) -> Flow<List<StaffPaymentEntity>> {
    override fun invoke(value: String): Flow<List<StaffPaymentEntity>> = repository.staffPayments(value)
}
