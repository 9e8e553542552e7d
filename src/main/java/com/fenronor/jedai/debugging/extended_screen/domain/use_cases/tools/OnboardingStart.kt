/*
 * Starts onboarding on the JedAI instance; null when no instance exists.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.core.api.JedAI

class OnboardingStart {
    operator fun invoke() =
        JedAI.getInstance()?.startOnboarding()
}
