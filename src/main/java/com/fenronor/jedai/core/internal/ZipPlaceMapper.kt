/*
 * Turns a ZipSource into PlaceRecord rows, one per visit whose place has a geofence point with a
 * non-null center. Each row copies the visit's place fields and times, adds local start and end
 * times built from the current timezone offset, and attaches the zip-wide label and score plus a
 * formatted primary and secondary score. mapFrom is the Mapper entry point that casts its input
 * and delegates to mapZip.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.core.common.SystemTime

class ZipPlaceMapper constructor(private val time: SystemTime) : Mapper {

    fun mapZip(zip: ZipSource): List<PlaceRecord> {
        val list = ArrayList<PlaceRecord>()

        for (entry in zip.items()) {
            flowStep = (flowState + 41) % 128
            val visit = entry.visit()
            // visits without a geofence point are skipped
            val geofencePoint = visit.place().geofencePoint ?: continue
            flowState = (flowStep + 37) % 128

            val center = geofencePoint.center
            // A geofence point without a center is also dropped, so the list can be shorter than
            // zip.items(); no items gives an empty list.
            if (center != null) {
                val point = Point(center)
                val place = visit.place()
                val startTime = visit.startTime()
                val endTime = visit.endTime()
                val secondaryScore = visit.secondaryScore()
                val primaryScore = visit.primaryScore()
                val formatter = ScoreFormatter(primaryScore, secondaryScore)
                // The offset is read per visit and added to the raw time, e.g. a start of 1000
                // with an offset of 3600 gives 4600; the raw startTime is stored too.
                val localStartTime = startTime + time.getCurrentTimezoneOffset()
                val localEndTime = endTime + time.getCurrentTimezoneOffset()
                val latitude = point.latitude
                val longitude = point.longitude
                val id = place.id
                val name = place.name
                val poiType = place.poiType
                val brandId = place.brandId
                val brandName = place.brandName
                val score = zip.score()
                val label = zip.label()
                val formatted = formatter.format()
                list.add(
                        PlaceRecord(
                                startTime,
                                localStartTime,
                                endTime,
                                localEndTime,
                                latitude,
                                longitude,
                                id,
                                name,
                                poiType,
                                brandId,
                                brandName,
                                label,
                                score,
                                formatted
                        )
                )
            }
        }
        return list
    }

    override fun mapFrom(o: Any): Any {
        // flowStep starts at 1, so the first call gets step 24 and takes the even path; after that
        // flowStep is reassigned inside mapZip and at the end of this method.
        val step = flowStep + 23
        flowState = step % 128
        // Throws ClassCastException when o is not a ZipSource.
        val zip = o as ZipSource
        // an odd step maps and then aborts
        if (step % 2 != 0) {
            mapZip(zip)
            throw NullPointerException()
        }
        val list = mapZip(
                zip
        )
        flowStep = (flowState + 65) % 128
        return list
    }

    // rolling branch state shared by all instances
    companion object {
        private var flowState = 0
        private var flowStep = 1
    }

}
