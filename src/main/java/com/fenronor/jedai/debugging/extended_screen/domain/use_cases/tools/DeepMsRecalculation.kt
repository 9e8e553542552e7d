/*
 * Delegates straight to DeepMs.forceRecalculateAll with the given context and returns its result.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import android.content.Context
import com.fenronor.jedai.extension.DeepMs

class DeepMsRecalculation() {
    operator fun invoke(context: Context) =
        DeepMs.forceRecalculateAll(context)
}
