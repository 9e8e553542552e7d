/*
 * Holds fixed pieces of Compose UI content, grouped into one object per tool screen, each stored
 * as a val lambda so every read returns the same instance. None of the lambdas captures outside
 * state; they only draw icons, labels, a placeholder and a progress card. The receiver type
 * decides where each can be passed: RowScope content fits row slots such as button bodies, and
 * AnimatedVisibilityScope content fits AnimatedVisibility.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons_ToolConfigScreenKt` {
  /**
   * A null contentDescription makes accessibility services treat this search icon as decorative.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Search, contentDescription = null)
  }

  /**
   * The 8.dp horizontal padding adds space on both sides of the label inside its row.
   */
  internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(text = "Refresh", modifier = Modifier.padding(horizontal = 8.dp))
  }

  internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    Text(text = "Copy", modifier = Modifier.padding(horizontal = 8.dp))
  }
}

internal object `ComposableSingletons_ToolDebugEventKt` {
  /**
   * White text sized from the theme's h6 style needs a contrasting surface behind it to be
   * legible.
   */
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(text = "Create Notification", modifier = Modifier.padding(10.dp), color = Color.White, fontSize = MaterialTheme.typography.h6.fontSize, textAlign = TextAlign.Center)
  }
}

internal object `ComposableSingletons_ToolISPScreenKt` {
  /**
   * Unlike the search icon, this one has a description, so screen readers announce it as Share.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Share, contentDescription = "Share", tint = Color.White)
  }
}

internal object `ComposableSingletons_ToolPnsScreenKt` {
  internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.Center) {
      Text(text = "PNS is not active")
    }
  }

  internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(text = "GENERATE", color = Color.White)
  }
}

internal object `ComposableSingletons$ToolScreenKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().height(200.dp).background(Color.White, RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
      Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "Preparing file...", textAlign = TextAlign.Center, style = MaterialTheme.typography.h6)
        // Padding on an empty Spacer applies to every side, so 20.dp yields a 40.dp gap here and
        // the later 10.dp yields 20.dp.
        Spacer(modifier = Modifier.padding(20.dp))
        // Indeterminate spinner, since no progress value is given.
        CircularProgressIndicator()
        Spacer(modifier = Modifier.padding(10.dp))
        Text(text = "Please wait for a while", style = MaterialTheme.typography.body1)
      }
    }
  }
}

internal object `ComposableSingletons$ToolTelephonyScreenKt` {
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(text = "Save")
  }
}
