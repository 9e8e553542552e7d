/*
 * Renders one campaign as a card with an id header, a row holding the title and a status control,
 * and error text for inactive campaigns. The isActive flag drives the header colour. It also
 * decides whether the status control reads "Simulate" and accepts taps or reads "Inactive" and
 * ignores them, and whether the error lines appear. Taps on the title row go to onItemClick, while
 * taps on the status control go to onClick. The composable keeps no state of its own, so the
 * caller supplies every value and reacts to both callbacks.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard

/**
 * Because displayErrorMessage defaults to a non-blank text, an inactive item shows that message
 * unless the caller passes a blank string.
 */
@Composable
fun CampaignItem(
    modifier: Modifier = Modifier,
    id: String = "",
    isActive: Boolean = false,
    errorDescription: String = "",
    displayErrorMessage: String = "No permissions granted",
    title: String = "empty",
    onClick: () -> Unit = {},
    onItemClick: () -> Unit = {}
) {
    // The context is read here during composition because the clickable lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Card(modifier = modifier.padding(10.dp)) {
        Column(modifier = Modifier) {
            // Tapping the id header copies the campaign id to the clipboard
            Row(
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        if (isActive)
                            CornFlowerBlue
                        else
                            Color.LightGray
                    )
                    .clickable {
                        copyToClipboard(context, id)
                    }
            ) {
                // The header text is always white, on either the blue or the light-grey
                // background.
                Text(
                    text = "id $id",
                    modifier = Modifier.padding(5.dp),
                    color = Color.White,
                    fontSize = 14.sp
                )

            }
            // clickable comes before padding, so the 8dp padding lies inside the touch area of
            // onItemClick.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable { onItemClick() }
                    .padding(8.dp)
            ) {
                // The weights split the row's width 70/30 between the title and the status
                // control.
                Text(
                    modifier = Modifier
                        .weight(.7f)
                        .fillMaxWidth(),
                    text = title,
                    fontWeight = FontWeight.Bold
                )
                // The end padding is applied before clickable, so the last 20dp are outside this
                // control's touch area. While active, this inner clickable takes taps in its own
                // area, so they call onClick rather than the row's onItemClick.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .weight(.3f)
                        .fillMaxWidth()
                        .clickable(isActive) { onClick() }
                ) {
                    if (isActive) {
                        Text(
                            text = "Simulate",
                            color = CornFlowerBlue,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // With a null contentDescription, accessibility services treat the arrow
                        // as decorative and rely on the "Simulate" text.
                        Icon(
                            painter = painterResource(id = R.drawable.arrow_icon),
                            contentDescription = null,
                            modifier = Modifier.padding(
                                start = 5.dp,
                                top = 2.dp
                            ),
                            tint = CornFlowerBlue
                        )
                    } else {
                        Text(
                            text = "Inactive",
                            color = Color.LightGray,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
            // The error block appears only for inactive campaigns, below the title row.
            if (!isActive) {
                // isBlank skips an empty or whitespace-only message, while errorDescription is
                // always rendered in this branch, even when it is empty.
                if (!displayErrorMessage.isBlank())
                    Text(
                        text = displayErrorMessage,
                        color = Color.Red,
                        fontSize = 18.sp,
                        modifier = Modifier.padding(horizontal = 8.dp)
                    )
                Text(
                    text = errorDescription,
                    fontSize = 15.sp,
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
            }
        }
    }
}
