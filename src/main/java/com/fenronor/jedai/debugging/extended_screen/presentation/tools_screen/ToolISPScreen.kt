/*
 * Shows a screen where a button fetches the ISP name through the shared API wrapper, displays the
 * result and lets the user share it as plain text. The response lives in remembered state that the
 * text, the share button's enabled flag and shareContent all read. A top bar configuration is
 * built on each composition, but LaunchedEffect publishes it to the caller's topBarState only once
 * when the screen enters composition. Back in the top bar pops this screen off the navigation
 * stack.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.FenronorButton

@Composable
fun ToolISPScreen(
    navigation: NavController,
    topBarState: MutableState<TopBarState>,
) {
    // Using remember to store the ISP response
    val response = remember { mutableStateOf("") }

    // Using LocalContext to access the context
    val context = LocalContext.current

    // Its lambdas capture the response state object rather than its current text, so the single
    // published builder still shares and enables based on the latest response.
    val topBarBuilder = TopBarState.Builder(
        title = "ISP Resolution",
        isRoot = false,
        onClickBack = { navigation.popBackStack() },
        content = {
            Row(modifier = Modifier.align(Alignment.CenterEnd)) {
                // Share icon to share the ISP response
                IconButton(onClick = { shareContent(response, context = context) }, enabled = response.value.isNotEmpty())
                {
                    Spacer(
                        modifier = Modifier
                            .background(
                                color = Color.Blue,
                                shape = RoundedCornerShape(16.dp)
                            ))
                }
            }
        }
    )
    // A constant key means later recompositions never rerun this, so rebuilt builders are never
    // published.
    LaunchedEffect(key1 = true) {
        topBarState.value = topBarBuilder
    }

    Scaffold() { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fetch runs synchronously inside the click handler; a null result is replaced by
            // the failure text, so after a press the share button is enabled unless the fetch
            // returns an empty string.
            FenronorButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                text = "Fetch ISP",
                onClick = {
                    val isp = JedAIApiWrapperThreadSafe.getInstance().forceFetchIsp()
                    response.value = isp ?: "Failed to fetch ISP"
                })

            // Text to display the ISP response
            Text(
                text = response.value,
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}

// Function to share the content
private fun shareContent(response: MutableState<String>, context: Context) {
    // ACTION_SEND with a text/plain type carries the current response as the shared text.
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, response.value)
        type = "text/plain"
    }
    // Wrapping in a chooser asks the user to pick a target app on every share.
    context.startActivity(Intent.createChooser(intent, "Share ISP"))
}
