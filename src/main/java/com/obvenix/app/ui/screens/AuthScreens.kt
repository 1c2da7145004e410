/*
 * Draws two sign-in screens in Compose: a welcome page with language chips and a start button, and
 * a login form that checks its fields and then calls the view model. WelcomeScreen keeps no state
 * of its own. The caller supplies the current language and gets the chip taps and the start tap
 * back through callbacks. LoginScreen keeps each field in remembered state and checks the fields
 * locally. Only when they pass does it launch a coroutine that awaits vm.loginOrRegister and turns
 * an error key into text. All visible text except the brand title comes from localStrings keys, so
 * it follows the active language.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvenix.app.core.CountryCodes
import com.obvenix.app.core.Lang
import com.obvenix.app.core.localStrings
import com.obvenix.app.ui.AppViewModel
import com.obvenix.app.ui.components.LabeledTextField
import com.obvenix.app.ui.components.DropdownField
import com.obvenix.app.ui.theme.brandCream
import com.obvenix.app.ui.theme.brandGold
import com.obvenix.app.ui.theme.brandGreen
import com.obvenix.app.ui.theme.brandGreenDark
import com.obvenix.app.R

import kotlinx.coroutines.launch

/**
 * currentLang only decides which chip is highlighted. Tapping a chip just reports the choice
 * through onLanguage, so the highlight moves only when the caller recomposes with a new
 * currentLang.
 */
@Composable
fun WelcomeScreen(currentLang: Lang, onLanguage: (Lang) -> Unit, onStart: () -> Unit) {
    val s = localStrings.current
    // Because background comes before verticalScroll, the gradient covers the visible screen while
    // the padded content scrolls over it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(brandGreenDark, brandGreen)))
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(24.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // There is one chip per Lang entry, in declaration order, pushed to the right edge.
            // Each chip is selected by equality with currentLang, so exactly one chip is
            // highlighted.
            Lang.entries.forEach { lang ->
                FilterChip(
                    selected = lang == currentLang,
                    onClick = { onLanguage(lang) },
                    label = { Text(lang.label) },
                    colors = FilterChipDefaults.filterChipColors(
                        labelColor = brandCream,
                        selectedContainerColor = brandGold,
                        selectedLabelColor = brandGreenDark
                    ),
                    modifier = Modifier.padding(start = 6.dp)
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // The brand title is a fixed literal rather than a string key, so it stays the same in
        // every language.
        Text("JUS CHAMPION", color = brandGold, style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Black)
        Text(s.get("welcome.subtitle"), color = brandCream, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(20.dp))
        // Crop fills the full-width, 230dp-high box and cuts off whatever does not fit the image's
        // aspect ratio. The clip then rounds the corners of that box.
        Image(
            painter = painterResource(R.drawable.product_bucket),
            contentDescription = "Jus Champion",
            modifier = Modifier.fillMaxWidth().height(230.dp).clip(RoundedCornerShape(20.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.height(20.dp))
        Card(shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = brandCream)) {
            Column(Modifier.padding(18.dp)) {
                Text(s.get("welcome.system"), color = brandGreenDark, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(8.dp))
                // The five selling points are fixed keys, each shown as a row with a check icon.
                // The icon has a null description, so accessibility services treat it as
                // decoration. Adding a point means adding a key to this list.
                listOf(s.get("welcome.s1"), s.get("welcome.s2"), s.get("welcome.s3"), s.get("welcome.s4"), s.get("welcome.s5")).forEach {
                    Row(Modifier.padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.CheckCircle, null, Modifier.size(18.dp), tint = brandGreen)
                        Spacer(Modifier.width(8.dp))
                        Text(it, color = brandGreenDark, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
        Spacer(Modifier.height(24.dp))
        Button(
            onClick = onStart,
            modifier = Modifier.fillMaxWidth().height(52.dp),
            colors = ButtonDefaults.buttonColors(containerColor = brandGold, contentColor = brandGreenDark)
        ) { Text(s.get("welcome.getStarted"), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium) }
        Text(s.get("welcome.contact"), color = brandCream, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(top = 12.dp))
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Collects name, ID number, country, phone and PIN, and submits them together in a single call
 * that either logs in or registers.
 */
@Composable
fun LoginScreen(vm: AppViewModel) {
    val s = localStrings.current
    // The field values live in remember, so they survive recomposition but are lost when the
    // screen leaves composition or the activity is recreated.
    var fullName by remember { mutableStateOf("") }
    var idNumber by remember { mutableStateOf("") }
    // The selected country supplies the dial code, which appears in the phone label and is sent as
    // its own argument, separate from the typed number.
    var country by remember { mutableStateOf(CountryCodes.DEFAULT) }
    var phone by remember { mutableStateOf("") }
    var pin by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var loading by remember { mutableStateOf(false) }
    // Coroutines launched here are tied to this screen and are cancelled when it leaves
    // composition.
    val scope = rememberCoroutineScope()

    // imePadding adds the keyboard's height as padding, so the scrollable column can bring the
    // lower fields into view above it.
    Column(
        Modifier
            .fillMaxSize()
            .background(brandCream)
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(30.dp))
        Text("JUS CHAMPION", style = MaterialTheme.typography.headlineMedium, color = brandGreen, fontWeight = FontWeight.Black)
        Text(s.get("login.title"), style = MaterialTheme.typography.titleMedium, color = brandGreenDark)
        Spacer(Modifier.height(20.dp))
        Card(shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface), modifier = Modifier.widthIn(max = 480.dp)) {
            Column(Modifier.padding(18.dp)) {
                LabeledTextField(fullName, { fullName = it }, s.get("login.fullNames"))
                LabeledTextField(idNumber, { idNumber = it }, s.get("login.idNumber"))
                // Options are listed by name. Choosing one reassigns country, which recomposes the
                // phone label below with the new dial code.
                DropdownField(s.get("login.country"), CountryCodes.ALL, country, { it.name }, { country = it })
                LabeledTextField(phone, { phone = it }, s.get("login.phone") + " (${country.dialCode})", keyboardType = KeyboardType.Phone)
                // The PIN is masked on screen but has no digit keyboard type, so any character can
                // be typed. The four-digit rule is enforced only on submit.
                OutlinedTextField(
                    value = pin, onValueChange = { pin = it },
                    label = { Text(s.get("login.pin")) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    visualTransformation = PasswordVisualTransformation()
                )
                // The message shows only while error is non-null. Every tap on the button clears
                // it first.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 6.dp)) }
                Spacer(Modifier.height(12.dp))
                // The button is disabled while loading, so a request in flight cannot be submitted
                // a second time.
                Button(
                    onClick = {
                        error = null
                        if (fullName.isBlank() || idNumber.isBlank() || phone.isBlank()) { error = s.get("login.error"); return@Button }
                        if (pin.length != 4 || pin.any { !it.isDigit() }) { error = s.get("login.error"); return@Button }
                        loading = true
                        scope.launch {
                            // Only an Error result changes this screen. A successful result is not
                            // handled here.
                            val result = vm.loginOrRegister(fullName, idNumber, phone, country.dialCode, pin)
                            // loading is reset once the call returns, on success and on error
                            // alike, which enables the button again.
                            loading = false
                            // A failure carries a string key, shown in the current language.
                            if (result is AppViewModel.AuthResult.Error) error = s.get(result.message)
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    enabled = !loading,
                    colors = ButtonDefaults.buttonColors(containerColor = brandGreen)
                ) {
                    // While loading, the spinner replaces the button label, drawn in onPrimary so
                    // it stays visible on the green button.
                    if (loading) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp, color = MaterialTheme.colorScheme.onPrimary)
                    else Text(s.get("login.button"))
                }
            }
        }
        // The hint is centered and capped at 420dp, slightly narrower than the 480dp card above
        // it.
        Text(s.get("login.hint"), style = MaterialTheme.typography.labelSmall, color = brandGreenDark, modifier = Modifier.padding(top = 14.dp).widthIn(max = 420.dp), textAlign = TextAlign.Center)
        Spacer(Modifier.height(20.dp))
    }
}
