/*
 * Offers two dialog layouts built from the same parts: a message and an OK button. The first
 * overload opens a Material 3 alert window around caller-supplied text. It hands both the OK press
 * and any dismissal to one callback, so the caller closes it by no longer composing it. The second
 * draws an inline card from a shared MutableState, showing the dialog type's icon and label. It
 * closes itself by writing a fresh hidden state back.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.DialogState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.DialogType
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

/**
 * The experimental marker is needed for BasicAlertDialog, and putting it on this function passes
 * the opt-in requirement on to every caller.
 */
@ExperimentalMaterial3Api
@Composable
fun SimpleDialog(
    text: String = stringResource(id = R.string.info_text_info),
    onClick: () -> Unit,
) {
    // Back presses and outside taps call onClick just like the OK button does; the dialog never
    // hides itself.
    BasicAlertDialog(onDismissRequest = onClick) {
        // Padding comes before the background, so the 8dp is a clear margin around the white card.
        // The 400dp cap together with verticalScroll lets long text scroll instead of overflowing.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(8.dp)
                .background(Color.White, RoundedCornerShape(10.dp))
                .wrapContentHeight()
                .heightIn(min = 0.dp, max = 400.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // SpaceBetween puts the message at the start of the row and the OK button at its end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(10.dp)
                )
                Button(
                    modifier = Modifier
                        .padding(5.dp),
                    onClick = onClick
                ) {
                    Text(
                        text = "OK",
                        modifier = Modifier.padding(2.dp),
                        color = CornFlowerBlue,
                        fontSize = 20.sp
                    )
                }
            }
        }

    }
}

/**
 * Opens no window and takes no callback, so all communication with the caller goes through the
 * shared state.
 */
@Composable
fun SimpleDialog(
    state: MutableState<DialogState>
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .wrapContentHeight()
    ) {

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        ) {

            // The painter comes from the type's icon resource id. A 45dp size with 8dp padding
            // leaves a 29dp glyph, which is tinted whatever the drawable's own colors are.
            Icon(
                modifier = Modifier
                    .size(45.dp)
                    .padding(8.dp),
                painter = painterResource(id = state.value.dialogType.icon),
                contentDescription = null,
                tint = CornFlowerBlue
            )

            Text(text = state.value.dialogType.label)

            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth()
            ) {

                // A transparent fill plus a 2dp border gives an outlined look.
                // RoundedCornerShape(50) is a percentage: the 70dp height less 10dp padding top
                // and bottom leaves a 50dp-tall button, so it gets 25dp corners, a pill shape.
                Button(
                    onClick = {
                        // Hide the dialog and reset it to the default report-sending type
                        state.value = DialogState(false, DialogType.ReportSending())
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .padding(10.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(
                        width = 2.dp,
                        color = CornFlowerBlue
                    ),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = CornFlowerBlue,
                        disabledContentColor = Color.Transparent
                    )
                ) {
                    Text(text = "OK")
                }
            }
        }
    }
}
