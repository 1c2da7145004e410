/*
 * Picks a flow for each nullable key: a null key emits the empty value once, and any other key
 * forwards every emission of block(key) to the collector.
 */
package com.obvenix.app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private class OwnerFlowLatest<T>(private val empty: T, private val block: (String) -> Flow<T>) : suspend (FlowCollector<T>, String?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<T>, value: String?) {
        val flow = if (value == null) flowOf(empty) else block(value)
        collector.emitAll(flow)
    }
}
