/*
 * The start-navigation callback whose invocation ignores the given intent and class and does
 * nothing.
 */
package com.renlaza.sdk.android.navigation

import android.content.Intent

internal object NoOpStartNavigation : (Intent, Class<*>) -> Unit {
    override fun invoke(intent: Intent, dClass: Class<*>) {

    }
}
