/*
 * Draws a full-width row of three pill-shaped chips, one for each ChipItem, and each chip shows
 * its label and a count. ChipGroup keeps no selection state of its own. It highlights the chip
 * equal to selectedItem and passes that chip's ChipItem to onClick on tap, so the highlight only
 * moves when the caller changes selectedItem.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

@Composable
fun Chip(
    title: ChipItem = ChipItem.All,
    count: Int,
    selected: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Kept across recompositions so selectable always gets the same source; with indication set to
    // null, taps draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The fill is CornFlowerBlue when selected and LightGray otherwise, inside 20dp rounded
    // corners. Because selectable is enabled only when count > 0, a chip with a count of 0 ignores
    // taps but can still be shown as selected.
    Box(
        modifier = Modifier
            .padding(5.dp)
            .background(
                if (selected) CornFlowerBlue else Color.LightGray, RoundedCornerShape(20.dp)
            )
            .selectable(selected = selected,
                interactionSource = interactionSource,
                indication = null,
                enabled = count > 0,
                onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The name is shown at 20sp and the count at 12sp bold. The three spaces have no span, so
        // they take Text's 12sp white style.
        Text(text = buildAnnotatedString {
            withStyle(SpanStyle(color = Color.White, fontSize = 20.sp)) {
                // The label is the enum constant's name, so renaming a ChipItem changes the text
                // on screen.
                append(title.name)
            }
            append("   ")
            withStyle(
                SpanStyle(
                    color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold
                )
            ) {
                append(count.toString())
            }
        }, modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp),
            color = Color.White,
            fontSize = 12.sp
        )
    }
}

@Composable
fun ChipGroup(
    modifier: Modifier = Modifier,
    allItemsCount: Int = 100,
    activeItemsCount: Int = 50,
    inactiveItemsCount: Int = 50,
    selectedItem: ChipItem = ChipItem.All,
    onClick: (ChipItem) -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(5.dp)
            .selectableGroup(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        // Since selectedItem is a non-null ChipItem, exactly one of the three equality checks is
        // true, so exactly one chip is highlighted.
        Chip(
            title = ChipItem.All,
            count = allItemsCount,
            selected = selectedItem == ChipItem.All
        ) {
            // This trailing lambda becomes Chip's onClick and tags the tap with its own ChipItem.
            onClick(ChipItem.All)
        }
        Chip(
            title = ChipItem.Active,
            count = activeItemsCount,
            selected = selectedItem == ChipItem.Active
        ) {
            onClick(ChipItem.Active)
        }
        Chip(
            title = ChipItem.Inactive,
            count = inactiveItemsCount,
            selected = selectedItem == ChipItem.Inactive
        ) {
            onClick(ChipItem.Inactive)
        }
    }
}
