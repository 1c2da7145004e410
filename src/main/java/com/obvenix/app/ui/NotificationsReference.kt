/*
 * Maps an id string to repository.notifications(id), giving the (String) -> Flow block type that
 * OwnerFlowLatest accepts.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.NotificationEntity
import com.obvenix.app.data.Repository
import kotlinx.coroutines.flow.Flow

private class NotificationsReference(private val repository: Repository) : (String) -> Flow<List<NotificationEntity>> {
    override fun invoke(value: String): Flow<List<NotificationEntity>> = repository.notifications(value)
}
