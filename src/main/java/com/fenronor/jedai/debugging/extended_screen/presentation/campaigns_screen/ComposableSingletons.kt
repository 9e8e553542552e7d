/*
 * Holds composable lambdas as singleton fields: one draws empty content, and one shows
 * DownloadingBox inside an AnimatedVisibilityScope.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object ComposableSingletonLambdas {

    object CampaignDetailsScreenKt {

        // Empty content
        internal val lambda1: @Composable () -> Unit = {}
    }

    object CampaignsScreenKt {

        internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
            DownloadingBox()
        }
    }
}
