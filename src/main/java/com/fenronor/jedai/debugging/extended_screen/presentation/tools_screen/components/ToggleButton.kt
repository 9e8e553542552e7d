/*
 * Draws a two-option segmented switch, with the options labelled REMOTE and ACTIVE, where a white
 * half-width pill slides under the selected label. One float, horizontalBias, holds the selection:
 * -1 means REMOTE and 1 means ACTIVE. The labels read it directly, while the pill position comes
 * from the animated alignment helper. A click on the unselected label flips the bias and then
 * calls action.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenronor.jedai.debugging.extended_screen.ui.theme.SoftLightGray

@Composable
fun ToggleButton(
    modifier: Modifier = Modifier,
    action: () -> Unit = {}
){

    // Starts at -1, so REMOTE is selected on first composition; this state is lost if the
    // composable leaves composition.
    var horizontalBias by remember { mutableFloatStateOf(-1f) }
    // The target bias is animated here, so label colours change at once while the pill slides into
    // place.
    val alignment by animateHorizontalAlignmentAsState(horizontalBias)

    // Material Surface stacks its content like a Box, so the label Row below is drawn on top of
    // the pill Column.
    Surface(
        modifier = modifier
            .background(color = Color.Transparent)
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(30.dp))
    ) {
        // Only the column's horizontalAlignment changes. A bias of -1 puts the pill at the start,
        // 1 at the end, and 0 mid-animation centres it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(30.dp))
                .background(SoftLightGray),
            horizontalAlignment = alignment
        ) {
            // Half the track width, so the pill covers exactly one of the two equal-weight labels.
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .shadow(1.dp, shape = RoundedCornerShape(30.dp))
                    .fillMaxWidth(0.5f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color.White)
            )
        }

        // Each label has weight 0.5f, so the row splits into two halves that line up with the
        // pill's two end positions.
        Row (
            modifier = Modifier
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val remoteBtnInteractionSource = remember { MutableInteractionSource() }
            // Setting indication to null removes the ripple, leaving the pill animation as the
            // only click feedback. Disabling the selected label stops repeat clicks from calling
            // action.
            Text(
                text = "REMOTE",
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f)
                    .clickable(
                        interactionSource = remoteBtnInteractionSource,
                        indication = null,
                        enabled = !(horizontalBias == -1f)
                    )
                    {
                        // Assigns -1 outright rather than negating, so REMOTE always ends
                        // selected.
                        horizontalBias = -1f
                        // Called after the state change, with no argument, so the caller is not
                        // told which label was chosen.
                        action()
                    }
                ,
                color = if (horizontalBias == -1f) Color.Black else Color.Gray,
                fontWeight = if (horizontalBias == -1f) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            val activeBtnInteractionSource = remember { MutableInteractionSource() }
            Text(
                text = "ACTIVE",
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f)
                    .clickable(
                        interactionSource = activeBtnInteractionSource,
                        indication = null,
                        enabled = !(horizontalBias == 1f)
                    ) {
                        // Only reachable when the bias is not 1; since the bias is only ever -1 or
                        // 1, negating -1 gives 1.
                        horizontalBias = -horizontalBias
                        action()
                    }
                ,
                color = if (horizontalBias == 1f) Color.Black else Color.Gray,
                fontWeight = if (horizontalBias == 1f) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Converts a target bias into a state whose alignment follows the animated value.
 */
@Composable
private fun animateHorizontalAlignmentAsState(
    bias: Float
): State<BiasAlignment.Horizontal> {
    // Shadows the parameter with the animated float, which eases from the old target to the new
    // one.
    val bias by animateFloatAsState(bias)
    // Each read builds a fresh alignment from the current animated bias.
    return derivedStateOf { BiasAlignment.Horizontal(bias) }
}
