/*
 * Renders the settings page where the language, business and manager names and default currency
 * are set, and where the user logs out. The manager record and language code come from the view
 * model's state flows, and the editable values are copied into local state keyed on that record.
 * Language picks go to the view model at once. Name and currency edits stay local until Save
 * writes them back through updateManager as a copy of the stored record. Back navigation goes to
 * the caller's onBack, and logout goes to the view model.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.obvenix.app.core.Currencies
import com.obvenix.app.core.Lang
import com.obvenix.app.core.localStrings
import com.obvenix.app.ui.AppViewModel
import com.obvenix.app.ui.components.DropdownField
import com.obvenix.app.ui.components.InfoRow
import com.obvenix.app.ui.components.LabeledTextField
import com.obvenix.app.ui.components.SectionCard
import com.obvenix.app.ui.theme.brandCream
import com.obvenix.app.ui.theme.brandGreen
import com.obvenix.app.ui.theme.posGreen

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(vm: AppViewModel, onBack: () -> Unit) {
    // Labels are looked up by key through the composition-local string table, so they follow
    // whatever table is currently provided.
    val t = localStrings.current
    // Both flows are collected as Compose state, so a new manager record or language code
    // recomposes the whole screen.
    val manager by vm.manager.collectAsState()
    val language by vm.language.collectAsState()
    val info = manager
    // Editable fields are reset whenever the stored manager changes
    var businessName by remember(info) { mutableStateOf(info?.businessName ?: "JUS CHAMPION") }
    var fullName by remember(info) { mutableStateOf(info?.fullName ?: "") }
    var currency by remember(info) { mutableStateOf(info?.currencyCode ?: "CDF") }
    // This flag is not keyed on info. Once set, the confirmation stays visible for as long as this
    // screen stays composed, even while the fields are edited again.
    var saved by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(t.get("set.title"), fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "back") } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = brandGreen, titleContentColor = brandCream,
                    navigationIconContentColor = brandCream)
            )
        }
    ) { inner ->
        Column(Modifier.fillMaxSize().padding(inner).verticalScroll(rememberScrollState()).padding(16.dp)) {
            SectionCard(t.get("set.language")) {
                // The stored language code is mapped to its entry for display. Picking an entry
                // sends its code to the view model straight away, with no Save needed.
                DropdownField(t.get("set.language"), Lang.entries.toList(), Lang.from(language), { it.label }) { vm.setLanguage(it.code) }
            }
            SectionCard(t.get("set.profile")) {
                LabeledTextField(businessName, { businessName = it }, t.get("set.bizName"))
                LabeledTextField(fullName, { fullName = it }, t.get("set.mgrName"))
                // Phone and ID are read-only here and show a dash when no manager is stored.
                InfoRow(t.get("set.phoneKey"), info?.phone ?: "-")
                InfoRow(t.get("set.id"), info?.idNumber ?: "-")
            }
            SectionCard(t.get("set.defCurrency")) {
                // The options are bare currency codes, each labelled as code, name and symbol
                // through Currencies.byCode. A pick only changes local state until Save.
                DropdownField(t.get("currency"), Currencies.ALL.map { it.code }, currency,
                    { code -> Currencies.byCode(code).let { "${it.code} — ${it.displayName} (${it.symbol})" } }) { currency = it }
                Text(t.get("set.currencyHint"), color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall)
            }
            // Names are trimmed before storing, but the currency code is stored as picked. Nothing
            // is written, and no confirmation shown, while no manager is stored.
            Button(
                onClick = {
                    if (info != null) {
                        // copy keeps the stored manager's other fields, such as phone and ID,
                        // unchanged. For example, a business name typed as "  Shop  " is stored as
                        // "Shop".
                        vm.updateManager(info.copy(
                            fullName = fullName.trim(), businessName = businessName.trim(), currencyCode = currency))
                        saved = true
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = brandGreen)
            ) { Text(t.get("set.save"), fontWeight = FontWeight.Bold) }
            if (saved) Text(t.get("set.saved"), color = posGreen, modifier = Modifier.padding(bottom = 8.dp))

            // Unlike the other sections, these lines are fixed text rather than keys looked up
            // through t, so they do not change with the language.
            SectionCard(t.get("set.about")) {
                Text("Jus Champion v1.0", fontWeight = FontWeight.Bold)
                Text("KiwiPay — Data · Vending · Money Out", color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text("APIs: data.cd · kiwipayafrica.com v2", style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Only the view model is told to log out. onBack is not called, so leaving this screen
            // depends on how the view model's state is observed elsewhere.
            OutlinedButton(onClick = { vm.logout() }, modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
                // The icon has no content description because the text beside it already names the
                // action.
                Icon(Icons.AutoMirrored.Filled.Logout, null); Spacer(Modifier.width(8.dp)); Text(t.get("set.logout"))
            }
            // Leaves room below the logout button at the end of the scrolled content.
            Spacer(Modifier.height(30.dp))
        }
    }
}
