/*
 * A zero-argument callable that forwards every call to the held fragment's initNavigationApp.
 */
package com.renlaza.sdk.android.navigation

internal class InitNavigationAppAction(private val fragment: RenlazaNavigationFragment) :  () -> Unit {

    override fun invoke() {
        fragment.initNavigationApp()
    }

}
