/*
 * Converts a Visit into a serializable snapshot holding its times, a derived duration, an optional
 * location and its POI fields, which are null when the visit has no POI model.
 */
package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.visit.Visit
import kotlinx.serialization.Serializable

@Serializable
class LambdaVisit(
  val enterDate: Long,
  val exitDate: Long,
  val duration: Long,
  val location: LambdaLocation?,
  val poiName: String?,
  val poiType: String?,
  val brandId: String?,
  val brandName: String?
) {
  companion object {
    fun create(visit: Visit): LambdaVisit {
      // An exit time of 0 gives a duration of 0 instead of a negative value: enter 5000, exit 0
      // gives 0, while enter 5000, exit 8000 gives 3000.
      return LambdaVisit(
        visit.enterDateTime,
        visit.exitDateTime,
        if (visit.exitDateTime == 0L) 0L else visit.exitDateTime - visit.enterDateTime,
        LambdaLocation.create(visit.latitude, visit.longitude),
        visit.poiModel?.name,
        visit.poiModel?.type,
        visit.poiModel?.brandId,
        visit.poiModel?.brandName
      )
    }
  }
}
