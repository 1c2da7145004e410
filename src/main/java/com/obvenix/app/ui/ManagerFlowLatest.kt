/*
 * Turns a nullable manager id into exactly one emitted manager: null when the id is null,
 * otherwise the result of viewModel.repo.manager(id).
 */
package com.obvenix.app.ui

import com.obvenix.app.data.ManagerEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

private class ManagerFlowLatest(private val viewModel: AppViewModel) : suspend (FlowCollector<ManagerEntity?>, String?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<ManagerEntity?>, value: String?) {
        val managerFlow = flow {
            val manager = value?.let { managerId ->
                viewModel.repo.manager(managerId)
            }
            emit(manager)
        }
        // The inner flow emits once and completes, so the manager is not read again for later
        // repository changes.
        collector.emitAll(managerFlow)
    }
}
