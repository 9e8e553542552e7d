package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable public class JedAISDKConfig {
  @Serializable public class FenronorDefaultConfig {
    @Serializable public class Report {
      @Serializable public data class MicrosegmentsSnapshot(
        @SerialName("Include") public val include: List<String> = emptyList(),
        @SerialName("Exclude") public var exclude: List<String>? = null,
        @SerialName("Interval") public var interval: Int = 24 * 60,
        @SerialName("Active") public var active: Boolean = false,
        @SerialName("Percentage") public var percentage: Int = 100,
        @SerialName("Url") public val url: String = ""
      )
    }
  }

}
