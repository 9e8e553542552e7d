package com.fenronor.jedai.core.internal

/** The intent provider ServiceHelpers binds. */
class DefaultIntentProvider : IntentProvider
