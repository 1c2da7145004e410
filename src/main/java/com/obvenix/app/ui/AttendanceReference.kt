/*
 * Maps an id string to repository.attendance(id), giving the (String) -> Flow block type that
 * OwnerFlowLatest accepts.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.AttendanceEntity
import com.obvenix.app.data.Repository
import kotlinx.coroutines.flow.Flow

private class AttendanceReference(private val repository: Repository) : (String) -> Flow<List<AttendanceEntity>> {
    override fun invoke(value: String): Flow<List<AttendanceEntity>> = repository.attendance(value)
}
