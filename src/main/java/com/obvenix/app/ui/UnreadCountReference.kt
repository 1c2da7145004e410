/*
 * Maps an id string to repository.unreadCount(id), a Flow<Int> that fits as an OwnerFlowLatest
 * block.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.Repository
import kotlinx.coroutines.flow.Flow

private class UnreadCountReference(private val repository: Repository) : (String) -> Flow<Int> {
    override fun invoke(value: String): Flow<Int> = repository.unreadCount(value)
}
