/*
 * Holds five composable lambdas, each created once by composableLambdaInstance with its own key
 * and tracking turned off, so callers share the same instance on every recomposition. Three take
 * only a Composer and change flags, and two also take a RowScope receiver. None of the bodies
 * emits any UI. Each either skips to the end of its group, when the change flags match and the
 * composer allows skipping, or wraps an empty body in start and end trace events while tracing is
 * on.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Cached composable lambdas with empty content used by the top app bar.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons_TopAppBarKt` {
    /**
     * Built once when the object is first used. The key passed to composableLambdaInstance is also
     * used as the trace event id below, so keep the two equal if either changes.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(-610592201, false, { composer: Composer, changed: Int ->
        // Nothing to recompose when the parameters are unchanged
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end each have their own isTraceInProgress check, so with tracing off this
            // branch does nothing.
            if (isTraceInProgress()) {
                traceEventStart(-610592201, changed, -1, "com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.ComposableSingletons\$TopAppBarKt.lambda-1.<anonymous> (TopAppBar.kt:32)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }) as (Composer, Int) -> Unit

    /**
     * Takes a RowScope receiver, as row content slots do. For that reason its flag mask and
     * expected value differ from those in the two-argument lambdas.
     */
    internal val lambda_2: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(1647602073, false, { rowScope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1647602073, changed, -1, "com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.ComposableSingletons\$TopAppBarKt.lambda-2.<anonymous> (TopAppBar.kt:33)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }) as (RowScope, Composer, Int) -> Unit

    /**
     * Same empty skip-or-trace shape as lambda_1, under a different key.
     */
    internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(471246633, false, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(471246633, changed, -1, "com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.ComposableSingletons\$TopAppBarKt.lambda-3.<anonymous> (TopAppBar.kt:85)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }) as (Composer, Int) -> Unit

    /**
     * Also an empty two-argument body. Its key must differ from the other keys in this object.
     */
    internal val lambda_4: (Composer, Int) -> Unit = composableLambdaInstance(-1673066279, false, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1673066279, changed, -1, "com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.ComposableSingletons\$TopAppBarKt.lambda-4.<anonymous> (TopAppBar.kt:90)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }) as (Composer, Int) -> Unit

    /**
     * An empty RowScope body like lambda_2, kept as a separate instance with its own key.
     */
    internal val lambda_5: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(109325847, false, { rowScope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(109325847, changed, -1, "com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.ComposableSingletons\$TopAppBarKt.lambda-5.<anonymous> (TopAppBar.kt:91)")
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }) as (RowScope, Composer, Int) -> Unit
}
