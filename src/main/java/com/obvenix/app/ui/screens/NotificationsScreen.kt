/*
 * Shows the user's notifications as a list that keeps pace with the view model's notifications
 * flow, which is asked to refresh once when the screen appears. The top bar offers back navigation
 * and a mark-all-read action. Each row can be swiped away to delete it or tapped to mark it read,
 * and all changes go through the view model.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.obvenix.app.core.localStrings
import com.obvenix.app.ui.AppViewModel
import com.obvenix.app.ui.components.EmptyState
import com.obvenix.app.ui.components.NotificationItem
import com.obvenix.app.ui.components.SwipeToDeleteContainer
import com.obvenix.app.ui.theme.brandCream
import com.obvenix.app.ui.theme.brandGold
import com.obvenix.app.ui.theme.brandGreen

@Composable
fun NotificationsScreen(vm: AppViewModel, onBack: () -> Unit) {
    val s = localStrings.current
    // Collecting as state recomposes the screen whenever the flow emits, so deletes and read marks
    // appear once the view model pushes the updated list.
    val notes by vm.notifications.collectAsState()
    // The constant key runs refreshAlerts once per entry into composition rather than on every
    // recomposition; leaving and returning runs it again.
    LaunchedEffect(Unit) { vm.refreshAlerts() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(s["notif.title"], fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) } },
                actions = { TextButton(onClick = { vm.markAllRead() }) { Text(s["notif.markRead"], color = brandGold) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = brandGreen, navigationIconContentColor = brandCream, titleContentColor = brandCream, actionIconContentColor = brandCream),
            )
        },
    ) { pad ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(pad)
                .padding(horizontal = 12.dp),
        ) {
            // The empty message sits above the LazyColumn, which is still composed but simply has
            // no rows.
            if (notes.isEmpty()) EmptyState(s["notif.empty"])
            LazyColumn {
                // Keying by id keeps each row's swipe state with its own notification when a
                // neighbour is deleted; ids must be unique, since LazyColumn rejects duplicate
                // keys.
                items(notes, key = { it.id }) { n ->
                    // Swipe → supprime la notification.
                    SwipeToDeleteContainer(onDelete = { vm.deleteNotification(n) }) {
                        // A tap marks the notification read.
                        NotificationItem(n, onClick = {
                            vm.markNotificationRead(n)
                        })
                    }
                }
            }
        }
    }
}
