/*
 * Route strings for the micro-moment graph; the sealed class keeps the destination set closed.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen

sealed class MicroMomentScreens(val route: String) {
    object MicroMomentList: MicroMomentScreens("mm_route_list")
    object MicroMomentEdit: MicroMomentScreens("mm_route_edit")
}
