package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

const val NO_VALUE = "No Value"
