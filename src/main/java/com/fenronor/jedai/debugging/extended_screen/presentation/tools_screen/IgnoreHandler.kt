/*
 * No-op callback for variant snapshot reports; it ignores every map it receives.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import com.fenronor.jedai.common.config.VariantValue

object IgnoreHandler : (Map<String, VariantValue>) -> Unit {
    override fun invoke(it: Map<String, VariantValue>) {

    }
}
