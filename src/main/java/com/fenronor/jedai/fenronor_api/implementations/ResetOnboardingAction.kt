/*
 * Resets onboarding on the JedAI instance, or returns null without effect when none exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal object ResetOnboardingAction : () -> Unit? {

    override fun invoke(): Unit? = JedAI.getInstance()?.resetOnboarding()
}
