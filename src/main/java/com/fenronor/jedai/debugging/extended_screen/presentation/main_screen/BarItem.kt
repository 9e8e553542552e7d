/*
 * Holds one bottom-bar entry: its label text, its icon drawable resource id and its navigation
 * route.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen

data class BarItem(val label: String, val id: Int, val route: String)
