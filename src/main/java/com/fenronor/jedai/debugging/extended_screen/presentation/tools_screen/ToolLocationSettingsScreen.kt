/*
 * Builds a debug screen that reads the bundled asset fenronor_config.json and shows its raw text.
 * On entering composition, a launched effect installs this screen's top bar into the shared
 * topBarState and loads the file into dataSource. Recomposition then picks the layout from whether
 * that text is empty.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState

@Composable
fun LocalSettingsScreen(
    navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
    // Starts non-empty, so until the read finishes, or if it fails, this placeholder is shown
    // through the top-aligned branch below.
    val dataSource = remember { mutableStateOf("No data to show") }
    val context = LocalContext.current

    // Back pops one entry off the navigation stack.
    val localTopBar = TopBarState.Builder(
        title = "Local Settings",
        isRoot = false,
        onClickBack = { navigation.popBackStack() }
    )

    // The constant key runs this effect once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        topBarState.value = localTopBar
        // Any failure opening or reading the asset is swallowed, leaving dataSource unchanged.
        kotlin.runCatching {
            context.assets.open("fenronor_config.json").bufferedReader().use {
                dataSource.value = it.readText()
            }
        }
    }

    Scaffold(
        content = { padding ->
            if (dataSource.value.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(10.dp)
                        .padding(bottom = padding.calculateBottomPadding()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(text = "No data to show")
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(10.dp)
                        .padding(bottom = padding.calculateBottomPadding()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(text = dataSource.value)
                }
            }
        }
    )
}
