/*
 * Gives the screens their shared Compose pieces for forms, lists, dialogs and figures. Each piece
 * draws what the caller passes and reports taps or edits through callbacks, so the caller owns
 * every value. The dropdown, the date field, the photo slot and the swipe wrapper also remember UI
 * state of their own: open flags, a picker launcher or the swipe position. Dialog button labels
 * come from localStrings. The date field converts between a local midnight and the picker's UTC
 * day through sameDay.
 */
package com.obvenix.app.ui.components

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.obvenix.app.core.DateUtil
import com.obvenix.app.core.localStrings
import com.obvenix.app.data.NotificationEntity
import com.obvenix.app.ui.theme.brandCream
import com.obvenix.app.ui.theme.brandGold
import com.obvenix.app.ui.theme.brandGreen
import com.obvenix.app.ui.theme.negRed
import java.util.Calendar
import java.util.TimeZone

/** A full-width outlined text field with its label. */
@Composable
fun LabeledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true,
) {
    // Full width and 4dp vertical padding are chained after the caller's modifier, so every field
    // gets them whatever the caller passes.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = singleLine,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = modifier.fillMaxWidth().padding(vertical = 4.dp),
    )
}

/** A text field with the digits keyboard; the text is kept as typed and parsed by the caller. */
@Composable
fun NumberField(value: String, onValueChange: (String) -> Unit, label: String, modifier: Modifier = Modifier) {
    // Only the keyboard changes. Pasted text such as "12a" still reaches onValueChange, so the
    // parsing caller must cope with input that is not a number.
    LabeledTextField(value, onValueChange, label, modifier, keyboardType = KeyboardType.Number)
}

/** A read-only field that opens a menu of [options]; an option may be null, [optionLabel] names it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> DropdownField(
    label: String,
    options: List<T>,
    selected: T,
    optionLabel: (T) -> String,
    onSelect: (T) -> Unit,
) {
    // This flag lives only in this composition and starts closed again if the field leaves it and
    // comes back.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
    ) {
        // readOnly together with a no-op onValueChange shows the selected label without letting
        // typing change it, so the selection changes only through onSelect.
        OutlinedTextField(
            value = optionLabel(selected),
            onValueChange = {},
            readOnly = true,
            singleLine = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
        )
        // A tap outside the menu closes it without calling onSelect, so the selection stays as it
        // was.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Picking the option that is already selected still calls onSelect. An empty options
            // list opens an empty menu.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(optionLabel(option)) },
                    onClick = { onSelect(option); expanded = false },
                )
            }
        }
    }
}

/** Shows the date as DateUtil.formatDate; a tap opens a date picker, and OK hands back local midnight of the day. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerField(label: String, millis: Long?, onChange: (Long) -> Unit) {
    val s = localStrings.current
    // Only the dialog's visibility is kept here. The field always shows the caller's millis and
    // keeps no date of its own.
    var open by remember { mutableStateOf(false) }
    Box(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        // A null millis shows an empty field.
        OutlinedTextField(
            value = millis?.let { DateUtil.formatDate(it) } ?: "",
            onValueChange = {},
            readOnly = true,
            singleLine = true,
            label = { Text(label) },
            trailingIcon = { Icon(Icons.Default.CalendarMonth, null) },
            modifier = Modifier.fillMaxWidth(),
        )
        // The read-only field takes no clicks itself, so a transparent layer on top opens the picker.
        Box(Modifier.matchParentSize().clickable { open = true })
    }
    // The picker state is remembered inside this branch, so closing the dialog drops it and each
    // opening starts again from the current millis rather than from an earlier, unconfirmed
    // choice.
    if (open) {
        // The picker works on UTC days, so the local calendar day is carried over each way.
        val state = rememberDatePickerState(initialSelectedDateMillis = millis?.let { sameDay(it, TimeZone.getDefault(), utc) })
        // OK with no day selected only closes the dialog. Cancel and a tap outside never call
        // onChange.
        DatePickerDialog(
            onDismissRequest = { open = false },
            confirmButton = {
                TextButton(onClick = {
                    state.selectedDateMillis?.let { onChange(sameDay(it, utc, TimeZone.getDefault())) }
                    open = false
                }) { Text(s.get("ok")) }
            },
            dismissButton = { TextButton(onClick = { open = false }) { Text(s.get("cancel")) } },
        ) { DatePicker(state = state) }
    }
}

/**
 * Shared UTC zone, used as one side of every conversion to or from the picker.
 */
private val utc: TimeZone = TimeZone.getTimeZone("UTC")

// Midnight in zone [to] of the calendar day that [ms] falls on in zone [from].
private fun sameDay(ms: Long, from: TimeZone, to: TimeZone): Long {
    // Example: in a zone at UTC+2, local midnight of 16 Dec is 22:00 UTC on 15 Dec. Reading it in
    // the local zone gives 16 Dec, and the result is 16 Dec 00:00 UTC, the day the picker should
    // highlight. Reading it in UTC instead would land one day early.
    val day = Calendar.getInstance(from).apply { timeInMillis = ms }
    return Calendar.getInstance(to).apply {
        // clear() wipes the time and every other field, so after only year, month and day are set
        // the result is exactly midnight in the target zone.
        clear()
        set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
    }.timeInMillis
}

/** Asks before an action that cannot be undone: OK runs [onConfirm], Cancel or outside runs [onDismiss]. */
@Composable
fun ConfirmDialog(title: String, message: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val s = localStrings.current
    // The dialog does not close itself. The caller has to stop showing it in both onConfirm and
    // onDismiss, and OK is drawn red and bold to mark the action as destructive.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(s.get("ok"), color = negRed, fontWeight = FontWeight.Bold) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(s.get("cancel")) } },
    )
}

/** The message shown where a list has no rows. */
@Composable
fun EmptyState(text: String) {
    // The text is full width and centred, so a message of any length sits in the middle of the
    // space the list would fill.
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 32.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
}

/** A figure card: the title, the value in [color], and an optional line under it. */
@Composable
fun StatCard(title: String, value: String, color: Color, modifier: Modifier = Modifier, subtitle: String? = null) {
    // The caller's modifier alone sets the card's size. The dashboard rows give each card weight
    // 1f so two cards share a row equally.
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(title, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = color)
            // With no subtitle no third line is drawn, so such a card is shorter than its
            // neighbours. The dashboard rows align their cards to the top.
            subtitle?.let { Text(it, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
    }
}

/** A full-width card with an optional green title and subtitle above its content. */
@Composable
fun SectionCard(
    title: String? = null,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Unlike StatCard, full width and 5dp vertical spacing are always applied here, after the
    // caller's modifier.
    Card(
        modifier = modifier.fillMaxWidth().padding(vertical = 5.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(14.dp)) {
            // Each header line is left out when it is null, so the content then starts at the top
            // with no blank gap.
            title?.let { Text(it, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = brandGreen) }
            subtitle?.let { Text(it, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold) }
            content()
        }
    }
}

/** A label on the left and its value on the right, the value in [valueColor] when given. */
@Composable
fun InfoRow(label: String, value: String, valueColor: Color = Color.Unspecified) {
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
        // The label's weight gives it the width left after the value is measured, so a long value
        // narrows the label instead of being squeezed itself.
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Color.Unspecified falls back to the style's colour, so without a valueColor the value
        // keeps the default text colour.
        Text(value, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold, color = valueColor)
    }
}

/** A small rounded tag in [tone] on a light wash of it. */
@Composable
fun StatusPill(text: String, tone: Color) {
    // The background comes before the padding so the wash also covers the padded area.
    // RoundedCornerShape(50) means 50 percent corners, which makes a pill at any size.
    Text(
        text,
        modifier = Modifier
            .background(tone.copy(alpha = 0.15f), RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 3.dp),
        color = tone,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
    )
}

/** A round photo slot: a tap picks an image, which is then shown from its uri. */
@Composable
fun PhotoPickerBox(uri: String?, onPick: (String) -> Unit) {
    // GetContent returns null when the user backs out, and then onPick is not called. A picked uri
    // is passed on as a string for the caller to store.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { picked ->
        picked?.let { onPick(it.toString()) }
    }
    Box(Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        Box(
            Modifier
                .size(96.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .clickable { launcher.launch("image/*") },
            contentAlignment = Alignment.Center,
        ) {
            // ContentScale.Crop fills the 96dp circle without stretching the picked image. With no
            // uri the add-photo icon is shown.
            if (uri != null) AsyncImage(model = uri, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            else Icon(Icons.Default.AddAPhoto, null, tint = brandGreen)
        }
    }
}

/** One notification: a gold dot and bold title while unread, the message, and its date. */
@Composable
fun NotificationItem(notification: NotificationEntity, onClick: () -> Unit) {
    // The whole card is the click target. The item does not mark itself read, so onClick decides
    // that.
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = if (notification.read) MaterialTheme.colorScheme.surface else brandCream,
        ),
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.Top) {
            // The dot is drawn only while the notification is unread, so in read items the text
            // starts right at the left padding.
            if (!notification.read) Box(Modifier.padding(top = 6.dp, end = 10.dp).size(10.dp).background(brandGold, CircleShape))
            Column(Modifier.weight(1f)) {
                Text(notification.title, fontWeight = if (notification.read) FontWeight.Normal else FontWeight.Bold)
                Text(notification.message, style = MaterialTheme.typography.bodySmall)
                Text(
                    DateUtil.formatDateTime(notification.date),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/** Wraps a list row so that swiping it away, either way, calls [onDelete] once. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeToDeleteContainer(onDelete: () -> Unit, content: @Composable () -> Unit) {
    // The default state accepts a swipe past the threshold in either direction. This is why any
    // value other than Settled counts as a delete.
    val state = rememberSwipeToDismissBoxState()
    // Nothing resets the state to Settled here, so the row stays swiped away until it leaves the
    // composition.
    LaunchedEffect(state.currentValue) {
        if (state.currentValue != SwipeToDismissBoxValue.Settled) onDelete()
    }
    // The red background shows under the row as it slides. The delete icon sits on the side the
    // swipe uncovers: the start for a start-to-end swipe, the end otherwise.
    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(vertical = 4.dp)
                    .background(negRed, RoundedCornerShape(12.dp))
                    .padding(horizontal = 20.dp),
                contentAlignment = if (state.dismissDirection == SwipeToDismissBoxValue.StartToEnd) Alignment.CenterStart else Alignment.CenterEnd,
            ) { Icon(Icons.Default.Delete, null, tint = Color.White) }
        },
    ) { content() }
}
