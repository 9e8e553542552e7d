/*
 * Tells the JedAI instance to complete onboarding; null without an instance.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.core.api.JedAI

class OnboardingComplete {
    operator fun invoke() =
        JedAI.getInstance()?.completeOnboarding()
}
