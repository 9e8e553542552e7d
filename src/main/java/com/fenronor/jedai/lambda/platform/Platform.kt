/*
 * Declares the platform services the lambda code needs: the distance between locations, and date
 * text built from a pattern the caller gives.
 */
package com.fenronor.jedai.lambda.platform

import com.fenronor.jedai.lambda.models.LambdaLocation
import java.text.ParseException

interface Platform {
  fun distanceTo(other: LambdaLocation): Float

  /**
   * Implementations may throw ParseException when the input date cannot be parsed.
   */
  @Throws(ParseException::class)
  fun dateAsText(date: String, format: String): String
  fun nowAsText(format: String): String
  fun todayAsText(format: String): String
  fun todayDayOfWeek(format: String): String
  fun todayDayOfMonth(format: String): String
}
