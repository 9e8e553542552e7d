package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.JedAISDKLocalConfig

/** Gives the local SDK configuration that decides which reports are generated. */
interface ReportConfig {
    val preferences: JedAISDKLocalConfig
}
