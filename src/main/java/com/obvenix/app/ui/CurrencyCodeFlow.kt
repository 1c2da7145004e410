/*
 * Re-emits each upstream manager as a currency code, one per upstream value, using "CDF" whenever
 * manager?.currencyCode is null, including a null manager.
 */
package com.obvenix.app.ui

import com.obvenix.app.data.ManagerEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class CurrencyCodeFlow(
    private val upstream: Flow<ManagerEntity?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { manager ->
            collector.emit(manager?.currencyCode ?: "CDF")
        }
    }
}
