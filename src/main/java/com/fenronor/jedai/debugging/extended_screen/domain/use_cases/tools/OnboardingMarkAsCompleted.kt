/*
 * Asks the JedAI instance to mark onboarding as complete; null without an instance.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.core.api.JedAI

class OnboardingMarkAsCompleted {
    operator fun invoke() =
        JedAI.getInstance()?.markAsCompleteOnboarding()
}
