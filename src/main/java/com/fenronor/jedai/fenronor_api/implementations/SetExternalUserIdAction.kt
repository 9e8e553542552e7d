/*
 * Passes the captured user id to JedAI, or returns null without effect when no instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class SetExternalUserIdAction(private val userId: String) : () -> Unit? {

    override fun invoke() = JedAI.getInstance()?.setExternalUserId(userId)
}
