package com.renlaza.sdk.android.navigation

import androidx.fragment.app.Fragment

/**
 * A simple [Fragment] subclass.
 */
class RenlazaNavigationPreviewFragment : Fragment()
