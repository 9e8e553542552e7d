/*
 * Renders one MomentUi as a clickable card. The card has a header with the item's identifier and a
 * delete button, then a divider, then each of its moments drawn by the matching per-type component
 * with a divider after each, and finally a "FIRE" button. The composable holds no state of its own
 * and passes all interaction up through its callbacks.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenronor.jedai.debugging.extended_screen.domain.model.Moment
import com.fenronor.jedai.debugging.extended_screen.domain.model.MomentUi
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.moments.BooleanItem
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.moments.LocationItem
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.moments.NumericItem
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.moments.TextItem
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.FenronorButton

/**
 * Every callback defaults to a no-op, so a caller may pass only item. onClick and onPlayClick are
 * handed the item, but onDeleteClick gets no argument, so the caller must bind the item itself.
 */
@Composable
fun CustomMicroMomentItem(
    onClick: (MomentUi) -> Unit = {},
    item: MomentUi,
    onDeleteClick: () -> Unit = {},
    onPlayClick: (MomentUi) -> Unit = {}
) {

    // clickable comes before padding, so the 8 dp padding lies inside the tappable area.
    Column(
        modifier = Modifier
            .clickable { onClick(item) }
            .fillMaxSize()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            Modifier
                .fillMaxWidth()
                .padding(5.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The weights split the header width: the identifier takes 80% and the delete-button
            // row takes 20%, so a long identifier wraps within its share instead of pushing the
            // button out.
            Text(
                modifier = Modifier
                    .weight(0.8f),
                text = item.identifier,
                fontSize = 30.sp

            )
            // Within this row the weight, not fillMaxWidth, sets the width, and End pins the
            // button to the right edge of its 20% slot.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.2f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                IconButton(
                    onClick = { onDeleteClick() },
                    content = { DeleteIcon() }
                )
            }

        }

        Divider(
            modifier = Modifier.padding(8.dp)
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            item.moments.forEach {
                // A moment of any type not listed here draws nothing, yet still gets the divider
                // below it.
                when (it) {
                    is Moment.LocationMoment -> LocationItem(it)
                    is Moment.BooleanMoment -> BooleanItem(it)
                    is Moment.NumericMoment -> NumericItem(it)
                    is Moment.TextMoment -> TextItem(it)
                    else -> {}
                }

                Divider(
                    modifier = Modifier.padding(8.dp)
                )

            }


        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            // As the row's only child, with weight 0.5, the button takes half the row's width, and
            // Center places it in the middle.
            FenronorButton(
                text = "FIRE",
                modifier = Modifier
                    .padding(8.dp)
                    .weight(0.5f),
                onClick = { onPlayClick(item) }
            )

        }

    }
}
