package com.fenronor.jedai.core.internal

/** Phase of an app session an event reports. */
sealed class Phase {
    object START : Phase()
    object UPDATE : Phase()
    object END : Phase()
}
