/*
 * Fetches the primary office place from the JedAI instance, or null when none exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.core.api.JedAI

internal object GetPrimaryOfficeAction : () -> Poi? {
    override fun invoke(): Poi? = JedAI.getInstance()?.getPrimaryOffice()
}
