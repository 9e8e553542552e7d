/*
 * Draws a full-width cornflower-blue top bar with a bold white title centered across it. A leading
 * element sits at the start edge: the app image when isRoot is true, or otherwise a white back
 * arrow that calls onClickBack when tapped. Callers can layer extra content over the bar through
 * the BoxScope slot, or stack AdditionalContent beneath it.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

@Composable
internal fun TopBar(
    title: String,
    isRoot: Boolean = true,
    onClickBack: () -> Unit = {},
    AdditionalContent: @Composable () -> Unit = {},
    content: @Composable BoxScope.() -> Unit = {}
) {
    // The bar is always laid out left to right, whatever the locale
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // The Surface fills the width, but its height comes from the title row's 20 dp padding
        // plus whatever AdditionalContent adds below.
        Surface(modifier = Modifier.fillMaxWidth()) {
            // The Column repeats the bar colour, so the area holding AdditionalContent also gets
            // the blue backdrop unless that content paints its own.
            Column(modifier = Modifier.background(CornFlowerBlue)) {
                Box {

                    // The leading icon is a sibling in the Box, not a child of this Row, so the
                    // title is centered on the full bar width; a long title can run under the
                    // icon.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(CornFlowerBlue)
                            .padding(20.dp)
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = title,
                            color = Color.White,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }

                    // With the default isRoot of true, the app image shows and does nothing on
                    // tap; only the back-arrow branch ever calls onClickBack.
                    if (isRoot) {
                        Image(
                            painter = painterResource(id = R.drawable.jema_sample_app_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 20.dp)
                                .align(Alignment.CenterStart)
                        )
                    } else {
                        // clickable comes after padding, so only the arrow itself takes taps, not
                        // the 20 dp start inset.
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 20.dp)
                                .align(Alignment.CenterStart)
                                .clickable { onClickBack() },
                            tint = Color.White
                        )
                    }

                    // content runs last in the Box, so it draws over the title and icon, and can
                    // place itself with BoxScope alignment such as CenterEnd.
                    content()
                }
                // AdditionalContent sits outside the Box, so it stacks below the bar instead of
                // overlapping it.
                AdditionalContent()
            }
        }
    }
}
