/*
 * Fetches the JedAI timeline from the shared instance, returning null when no instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.timeline.JedAITimeline
import com.fenronor.jedai.core.api.JedAI

internal object GetTimeLineAction : () -> JedAITimeline? {
    override fun invoke() = JedAI.getInstance()?.getJedAITimeline()
}
