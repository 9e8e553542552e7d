package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context
import android.telephony.TelephonyManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState

/**
 * Read-only telephony readings of the device (SIM and network operator and country), one
 * InfoItem card each; tapping a card copies it.
 */
@Composable
fun ToolTelephonyScreen(
    viewModel: ToolScreenViewModel,
    navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
    val context = LocalContext.current
    val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    val list = listOf(
        "SIM Country" to telephony?.simCountryIso,
        "SIM Operator" to telephony?.simOperator,
        "SIM Operator Name" to telephony?.simOperatorName,
        "Network Country" to telephony?.networkCountryIso,
        "Network Operator" to telephony?.networkOperator,
        "Network Operator Name" to telephony?.networkOperatorName
    )
    LaunchedEffect(true) {
        topBarState.value = TopBarState.Builder("Telephony", false, { navigation.popBackStack() })
    }
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        list.forEach { (title, value) -> InfoItem(title, value.takeUnless { it.isNullOrEmpty() } ?: NO_VALUE) }
    }
}
