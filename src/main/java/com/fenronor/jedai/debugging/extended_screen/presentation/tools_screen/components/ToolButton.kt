/*
 * Compose pieces for the debugging tools screen: a full-width rounded button, an onboarding panel,
 * and a tool row with an icon, a label and a trailing arrow. OnBoardingTab takes an
 * OnboardingModel and reads three of its text fields: status, startDate and finalDate. For each
 * field it shows a spinner until the text is non-blank. It passes its four callbacks, unchanged,
 * to four OnBoardingButton instances. Nothing here holds state; every redraw depends only on the
 * parameters passed in.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

/**
 * Full-width button with a 5dp top gap and a CornFlowerBlue background. The gap lets stacked
 * instances sit apart without extra spacers.
 */
@Composable
fun OnBoardingButton(
    label: String,
    onClick: () -> Unit = {}
) {
    // The fully qualified Material Button call keeps this from resolving to any other composable
    // named Button.
    androidx.compose.material.Button(
        onClick = { onClick() },
        modifier = Modifier
            .padding(top = 5.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(15.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = CornFlowerBlue,
        )
    ) {
        Text(
            text = label,
            color = Color.White,
            fontSize = 16.sp
        )
    }
}

/**
 * Onboarding panel with three label/value blocks and four action buttons. It does not call any
 * callback on its own; each one runs only when its button is tapped.
 */
@Composable
fun OnBoardingTab(
    onboardingData : OnboardingModel,
    resetClick: () -> Unit = {},
    completeClick: () -> Unit = {},
    startClick: () -> Unit = {},
    markAsCompletedClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Status: ",
                modifier = Modifier.padding(start = 8.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // The two AnimatedVisibility calls use opposite conditions, so once an animation
            // settles only the spinner or only the value text shows. isBlank counts whitespace as
            // empty, so a status of "   " still shows the spinner.
            Row{
                AnimatedVisibility(visible = onboardingData.status.isBlank()){
                    CircularProgressIndicator()
                }

                AnimatedVisibility(visible = !onboardingData.status.isBlank()){
                    Text(
                        text = onboardingData.status,
                        modifier = Modifier.padding(start = 8.dp),
                        color = Color.Gray,
                        fontSize = 16.sp,
                        fontStyle = FontStyle.Italic,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

        }

        Spacer(modifier = Modifier.height(10.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Start Date: ",
                modifier = Modifier.padding(start = 8.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // Same spinner-or-value pattern as the status block, driven by startDate.
            Row{
                AnimatedVisibility(visible = onboardingData.startDate.isBlank()){
                    CircularProgressIndicator()
                }

                AnimatedVisibility(visible = !onboardingData.startDate.isBlank()){
                    Text(
                        text = onboardingData.startDate,
                        modifier = Modifier.padding(start = 8.dp),
                        color = Color.Gray,
                        fontSize = 16.sp,
                        fontStyle = FontStyle.Italic,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Finish Date: ",
                modifier = Modifier.padding(start = 8.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // Same pattern again, driven by finalDate. No Spacer follows this block; the button
            // column's own 10dp padding gives the gap.
            Row{
                AnimatedVisibility(visible = onboardingData.finalDate.isBlank()){
                    CircularProgressIndicator()
                }

                AnimatedVisibility(visible = !onboardingData.finalDate.isBlank()){
                    Text(
                        text = onboardingData.finalDate,
                        modifier = Modifier.padding(start = 8.dp),
                        color = Color.Gray,
                        fontSize = 16.sp,
                        fontStyle = FontStyle.Italic,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // Each callback is passed by position as onClick. The label and the callback must be kept
        // paired if this order changes: START→startClick, RESET→resetClick,
        // COMPLETE→completeClick, MARK AS COMPLETED→markAsCompletedClick.
        Column(modifier = Modifier.padding(10.dp), horizontalAlignment = Alignment.CenterHorizontally){
            OnBoardingButton(label = "START" ,startClick)
            OnBoardingButton(label = "RESET" ,resetClick)
            OnBoardingButton(label = "COMPLETE" , completeClick)
            OnBoardingButton(label = "MARK AS COMPLETED" ,markAsCompletedClick)
        }
    }

}

/**
 * A 70dp-high list row showing iconId, then label, then a fixed arrow. Only the arrow responds to
 * taps.
 */
@Composable
fun ToolButton(
    label: String,
    iconId: Int,
    onClick: () -> Unit = {}
) {
    // The child weights are 0.2, 0.9 and 0.2, which add up to 1.3. So the icon and the arrow each
    // get about 15% of the width (0.2/1.3), and the label gets about 69% (0.9/1.3).
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(70.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Row(modifier = Modifier
            .weight(weight = 0.2f)
            .fillMaxHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription makes accessibility services skip this icon.
            Icon(painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier.size(35.dp),
                tint = CornFlowerBlue)
        }

        Row(modifier = Modifier
            .weight(weight = 0.9f)
            .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            androidx.compose.material.Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // clickable comes after padding in the modifier chain, so the outer 8dp ring of the arrow
        // does not respond to taps. Only the padded inner area does. The rest of the row is not
        // clickable at all.
        Icon(
            painter = painterResource(id = R.drawable.arrow_icon),
            contentDescription = null,
            modifier = Modifier
                .weight(weight = 0.2f)
                .padding(8.dp)
                .clickable(onClick = { onClick() })
        )
    }
}
