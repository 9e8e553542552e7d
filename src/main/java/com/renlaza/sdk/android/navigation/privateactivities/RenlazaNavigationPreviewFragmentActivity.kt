/*
 * Internal preview activity that adds nothing to what BaseActivity provides.
 */
package com.renlaza.sdk.android.navigation.privateactivities

import app.platform.BaseActivity

internal class RenlazaNavigationPreviewFragmentActivity : BaseActivity()
