/*
 * Shows a scrollable list of read-only info cards about the SDK and the host app, each of which
 * can be copied by tapping it. ToolInfoScreen sets the top bar, loads extra key-value pairs from
 * ToolScreenViewModel and starts SDK state collection in a one-time effect. It then listens on the
 * view model's event flow and turns SdkState values into status text. The fixed rows and the extra
 * rows both render through InfoItem, and leaving the composition sends a Dispose event to the view
 * model.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue
import kotlinx.coroutines.flow.collectLatest

@Composable
fun InfoItem(title: String, content: String) {
    // The context is read during composition because the click lambda runs outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(10.dp)
            .clickable { copyToClipboard(context, "$title: $content") }
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CornFlowerBlue)
                    .padding(top = 5.dp, bottom = 5.dp),
                color = Color.White,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center
            )
            Text(
                text = content,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                fontSize = 18.sp
            )
        }
    }
}

@Composable
fun ToolInfoScreen(
    viewModel: ToolScreenViewModel,
    navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
    val context = LocalContext.current
    // Holds "Unknown" until the first SDKState event arrives.
    val sdkState = remember { mutableStateOf("Unknown") }
    var extraData by remember { mutableStateOf(emptyMap<String, String>()) }
    // The list is rebuilt on each recomposition, so reading sdkState.value here lets the SDK
    // Status row update when an event changes it.
    val list = listOf(
        "SDK Status" to sdkState.value,
        "API KEY" to JedAI.getApiKey(),
        "Application ID" to context.packageName,
        "Fenronor SDK Version" to "4.49.1",
        "Application Version" to context.packageManager.getPackageInfo(
            context.packageName,
            0
        ).versionName
    )
    val localTopBar = TopBarState.Builder("Info", false, { navigation.popBackStack() })

    // The constant true key keeps this effect from restarting on recomposition.
    LaunchedEffect(true) {
        topBarState.value = localTopBar
        extraData = viewModel.getExtraData()
        viewModel.startCollectingSdkState()
        // collectLatest suspends until the effect is cancelled, so every setup step must come
        // before it; code placed after it would not run while the screen is shown.
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is ToolScreenViewModel.UIEvent.SDKState -> sdkState.value = getUiState(event.state)
                else -> {}
            }
        }
    }
    DisposableEffect(true) {
        // Runs when the screen leaves composition, which is also when the LaunchedEffect
        // collection above is cancelled.
        onDispose { viewModel.onEvent(ToolScreenEvent.Dispose) }
    }
    Scaffold { padding ->
        LazyColumn(modifier = Modifier.padding(padding)) {
            items(list) {
                InfoItem(it.first, it.second)
            }
            // Extra pairs appear after the fixed rows, in map iteration order, and an empty map
            // adds no rows.
            items(extraData.toList()) {
                InfoItem(it.first, it.second)
            }
        }
    }
}

/**
 * The when is an expression with no else branch, so it must name every SdkState value to compile.
 */
private fun getUiState(state: SdkState) = when (state) {
    SdkState.DISABLED -> "Not Running"
    SdkState.SUSPENDED -> "Running(restricted)"
    SdkState.RUNNING -> "Running(full operation)"
}
