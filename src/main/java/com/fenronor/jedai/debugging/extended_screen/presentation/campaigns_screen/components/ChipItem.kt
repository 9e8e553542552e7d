/*
 * Three chip filters, whose constant names are shown as chip labels.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.components

enum class ChipItem {
    All, Active, Inactive
}
