package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.SystemTime

/** Pairs the application context with the SDK clock. */
class ContextClockService(val context: Context, val systemTime: SystemTime)
