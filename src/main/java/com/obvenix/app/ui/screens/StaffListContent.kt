/*
 * Builds the body of a lazy staff list, with one card per staff member showing that member's
 * payroll, followed by a fixed bottom spacer. Because the class is a function over LazyListScope,
 * an instance can be passed wherever list content is expected. The five mutable states are not
 * read here; they are only handed unchanged to every StaffRowContent.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.obvenix.app.core.Payroll
import com.obvenix.app.core.PayrollResult
import com.obvenix.app.core.Strings
import com.obvenix.app.data.AttendanceEntity
import com.obvenix.app.data.StaffEntity
import com.obvenix.app.data.StaffPaymentEntity
import com.obvenix.app.ui.components.SectionCard

internal class StaffListContent(
    private val staff: State<List<StaffEntity>>,
    private val attendance: State<List<AttendanceEntity>>,
    private val payments: State<List<StaffPaymentEntity>>,
    private val s: Strings,
    private val markAttendance: MutableState<StaffEntity?>,
    private val payFor: MutableState<StaffEntity?>,
    private val editing: MutableState<StaffEntity?>,
    private val showEditor: MutableState<Boolean>,
    private val deleting: MutableState<StaffEntity?>,
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // Keying items by id lets each card's state follow its staff member when the list reorders,
    // and Compose rejects duplicate keys, so ids must be unique.
    scope.items(staff.value, key = { it.id }) { entity ->
      // Payroll is recomputed per card from the current attendance and payment lists
      val result: PayrollResult = Payroll.compute(entity, attendance.value, payments.value)
      SectionCard {
        StaffRowContent(entity, s, result, markAttendance, payFor, editing, showEditor, deleting)
      }
    }
    // Trailing space below the last card
    scope.item {
      Spacer(Modifier.height(80.dp))
    }
  }
}
