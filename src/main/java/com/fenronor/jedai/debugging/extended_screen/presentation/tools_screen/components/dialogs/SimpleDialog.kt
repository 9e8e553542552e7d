package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.extended_screen.ui.theme.cornFlowerBlue

/**
 * Shows text beside an OK button. Dismissing from outside the dialog and pressing OK both call
 * onClick, so callers cannot tell them apart. The default text works only because a composable's
 * parameter defaults are evaluated during composition.
 */
@ExperimentalMaterial3Api
@Composable
fun SimpleDialog(
    text: String = stringResource(id = R.string.info_text_info),
    onClick: () -> Unit,
) {
    BasicAlertDialog(onDismissRequest = onClick) {
        // Padding comes before background, so the 8dp margin stays outside the white card. Height
        // is capped at 400dp before verticalScroll, so longer text scrolls inside the card.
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
            // SpaceBetween keeps the text at the start and the button at the end of one row.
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
                        color = cornFlowerBlue,
                        fontSize = 20.sp
                    )
                }
            }
        }

    }
}
