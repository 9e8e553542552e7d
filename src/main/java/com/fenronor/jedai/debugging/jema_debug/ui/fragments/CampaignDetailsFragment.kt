package com.fenronor.jedai.debugging.jema_debug.ui.fragments

/**
 * The request code is the String "100", not an Int.
 */
private const val REQ_CODE = "100"
private const val RES_KEY = "LOCATION"
