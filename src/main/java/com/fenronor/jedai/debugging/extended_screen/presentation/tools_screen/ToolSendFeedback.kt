/*
 * Shows a feedback screen made of a privacy text with a tappable contact address, a consent switch
 * and a send button that is enabled only while the switch is on. Consent is held in local state in
 * ToolSendFeedback, and AgreementSwitch and SendButton only get its value and a callback. Pressing
 * send hands a feedback event to the view model. The screen then reacts to the view model's event
 * flow: GetIntent opens a dialog, and SendIntent launches the returned intent, or shows a snackbar
 * when there is none. On entry, the shared top bar state is swapped for a titled bar whose back
 * action pops the navigation stack.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolScreenViewModel.UIEvent
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

import kotlinx.coroutines.flow.collectLatest

@Composable
fun AgreementSwitch(checkState: Boolean = false, onCheckedChange: () -> Unit = {}) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
            modifier = Modifier.weight(0.7f),
            text = "I agree with the privacy notice above",
            style = MaterialTheme.typography.h6
        )
        Switch(
            checked = checkState,
            onCheckedChange = {
                onCheckedChange()
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = CornFlowerBlue,
                checkedTrackColor = CornFlowerBlue.copy(alpha = 0.5f),
            )
        )
    }
}

@Composable
fun SendButton(enable: Boolean = false, onClick: () -> Unit = {}) {
    Button(
        onClick = { onClick() },
        Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        enabled = enable,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (enable) CornFlowerBlue else Color.LightGray
        ),
        shape = RoundedCornerShape(10.dp)
    ) {
        Text(
            modifier = Modifier.padding(vertical = 10.dp),
            color = if (enable) Color.White else Color.LightGray,
            text = "SEND"
        )
    }
}

@Composable
fun ToolSendFeedback(
    viewModel: ToolScreenViewModel,
    navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
    val scroll = rememberScrollState()
    val agreementState = remember { mutableStateOf(false) }
    val privacyText = stringResource(id = R.string.privacy_text)
    val context = LocalContext.current
    val annotatedText = buildAnnotatedString {
        append(privacyText)
        // indexOf returns -1 when the resource text lacks the address. In that case the text is
        // shown unstyled and has no "URL" annotation, so taps on it do nothing.
        val i = privacyText.indexOf("dpo@co.example")
        if (i >= 0) {
            addStyle(SpanStyle(color = Color.Blue), i, i + "dpo@co.example".length)
            addStringAnnotation("URL", "dpo@co.example", i, i + "dpo@co.example".length)
        }
    }
    // This builder is made again on every recomposition, but it is written to the top bar only
    // once, in the effect below.
    val localTopBar = TopBarState.Builder(
        title = "Share Feedback", isRoot = false,
        onClickBack = {
            navigation.popBackStack()
        },
    )
    val scaffoldState = rememberScaffoldState()
    val dialogState = remember {
        mutableStateOf(DialogState())
    }
    // The dialog is driven only by the show flag, which the event handlers below set and clear.
    if (dialogState.value.show) {
        ShowDialog(dialogState)
    }

    // The key is constant, so this runs once while the screen stays composed. collectLatest
    // cancels a handler that is still running when a new event arrives, for example one waiting on
    // a snackbar.
    LaunchedEffect(key1 = true) {
        topBarState.value = localTopBar
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is UIEvent.SendIntent -> {
                    // showSnackbar suspends until the snackbar goes away, so the dialog is only
                    // hidden after that.
                    event.intent?.let {
                        context.startActivity(it)
                    } ?: scaffoldState.snackbarHostState.showSnackbar("Something went wrong.")
                    dialogState.value = DialogState(false, DialogType.SendFeedback())
                }
                is UIEvent.GetIntent -> {
                    dialogState.value = DialogState(true, DialogType.SendFeedback())
                }
                else -> {}
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        content = { paddingValues ->

            Column(
                Modifier
                    .padding(bottom = paddingValues.calculateBottomPadding())
                    .padding(horizontal = 32.dp)
                    .verticalScroll(scroll)
            ) {
                // Passing the tapped offset as both start and end returns only annotations that
                // cover the tapped character. The item of the first "URL" match is the address
                // that goes to mailTo.
                ClickableText(
                    text = annotatedText,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.h6
                ) { offset ->
                    annotatedText.getStringAnnotations(
                        "URL", start = offset,
                        end = offset
                    )
                        .firstOrNull { it.tag == "URL" }?.let { mailTo(it.item, context) }
                }
                Spacer(modifier = Modifier.padding(16.dp))
                // The new value from Switch is ignored, and the stored flag is flipped instead.
                AgreementSwitch(agreementState.value) {
                    agreementState.value = !agreementState.value
                }
                Spacer(modifier = Modifier.padding(16.dp))
                SendButton(
                    enable = agreementState.value,
                    onClick = {
                        viewModel.onEvent(ToolScreenEvent.FeedBack(context))
                    }
                )

            }
        }
    )
}

/**
 * ACTION_SENDTO with a mailto URI is aimed at email apps, and the chooser lets the user pick one.
 */
private fun mailTo(email: String, context: Context) {
    Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:$email")
        context.startActivity(Intent.createChooser(this, "Send feedback"))
    }
}
