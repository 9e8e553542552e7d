/*
 * Builds one JSON object from a request's inputs and returns it as a string. toJson opens the
 * object and calls the private writers in a fixed order: header, two distance values, a nested apk
 * info object, availabilities, the primary availability, activities and locations. Each writer
 * appends named fields through the same JsonWriter, so the key order in the output follows that
 * call order. Every field name comes from decodeString or decodeText, which read the companion
 * settings set once by initStringTables in the companion init. The companion counters stepA and
 * stepB are shared by all instances and are rewritten by most methods without any lock.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.JsonWriter
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.fenronor.jedai.common.activity.Activity
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.core.api.JedAI

import java.io.BufferedWriter
import java.io.StringWriter
import java.util.UUID

/**
 * Holds the inputs for one payload. Nothing is checked on construction, so each writer deals with
 * null lists and a null location or primary availability itself, mostly by writing an empty array,
 * a default number or, for the primary availability, no key at all.
 */
internal class cancelAvailabilityErrorNotifications(
    private val apiKey: String,
    private val version: String,
    private val location: Point?,
    private val points: List<Point>?,
    private val apkInfo: ApkInfo,
    private val availabilities: List<Availability?>?,
    private val primaryAvailability: Availability?,
    private val activities: List<Activity>?,
    private val locations: List<PoiRequestLocation>?
) {
    /**
     * Decoded once per instance and then interned; writeHeader writes it as the first header
     * value.
     */
    private val tag = decodeString(
        "",
        null,
        null,
        126 - MotionEvent.axisFromString("")
    ).intern()
    /**
     * Random per instance, so two instances built from identical inputs still differ here.
     * writeHeader writes this value and getSessionId returns it, and both read the same field.
     */
    private val sessionId = UUID.randomUUID().toString()

    /**
     * Writes a named array with one object per activity. Each object holds eight fields in a fixed
     * order: start and stop local timestamps, type, ride confidence, vehicle type, id, and start
     * and stop location ids. A null list still writes the name and an empty array, so the key is
     * always present.
     */
    private fun writeActivities(jsonWriter: JsonWriter) {
        jsonWriter.name(decodeText(
            SystemClock.elapsedRealtime().compareTo(0L) + 299,
            false,
            14 - ExpandableListView.getPackedPositionChild(0L),
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 6,
            ""
        ).intern()).beginArray()
        val paramSession = activities
        if (paramSession != null) {
            // The counters stay in 0..127 as long as they start non-negative: with stepA at 1,
            // stepB becomes (1 + 85) % 128 = 86.
            stepB = (stepA + 85) % 128
            val iterator = paramSession.iterator()
            while (iterator.hasNext()) {
                val activity = iterator.next()
                // Opens one object per element; the matching endObject below must run before the
                // next element, or the writer's nesting goes out of step.
                jsonWriter.beginObject()
                jsonWriter.name(decodeText(
                    300 - AudioTrack.getMinVolume().compareTo(0.0f),
                    true,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 21,
                    2 - Drawable.resolveOpacity(0, 0),
                    ""
                ).intern()).value(activity.startTimestampLocal)
                jsonWriter.name(decodeString(
                    "",
                    null,
                    null,
                    View.MeasureSpec.getSize(0) + 127
                ).intern()).value(activity.stopTimestampLocal)
                jsonWriter.name(decodeString(
                    "",
                    null,
                    null,
                    127 - View.MeasureSpec.getSize(0)
                ).intern()).value(activity.activityType)
                jsonWriter.name(decodeText(
                    SystemClock.currentThreadTimeMillis().compareTo(-1L) + 295,
                    false,
                    11 - Process.getElapsedCpuTime().compareTo(0L),
                    View.combineMeasuredStates(0, 0) + 7,
                    ""
                ).intern()).value(activity.rideConfidence)
                jsonWriter.name(decodeText(
                    300 - ViewConfiguration.getScrollFriction().compareTo(0.0f),
                    false,
                    12 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    Gravity.getAbsoluteGravity(0, 0) + 12,
                    ""
                ).intern()).value(activity.vehicleType)
                jsonWriter.name(decodeString(
                    "",
                    null,
                    null,
                    127 - View.getDefaultSize(0, 0)
                ).intern()).value(activity.id)
                jsonWriter.name(decodeText(
                    SystemClock.uptimeMillis().compareTo(0L) + 298,
                    false,
                    17 - TypedValue.complexToFloat(0).compareTo(0.0f),
                    CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 1,
                    ""
                ).intern()).value(activity.startLocationId)
                jsonWriter.name(decodeText(
                    (ViewConfiguration.getTapTimeout() shr 16) + 299,
                    false,
                    16 - KeyEvent.keyCodeFromString(""),
                    11 - View.MeasureSpec.getMode(0),
                    ""
                ).intern()).value(activity.stopLocationId)
                jsonWriter.endObject()
                stepA = (stepB + 17) % 128
            }
        }
        // Runs whether or not the list was null, keeping beginArray and endArray paired.
        jsonWriter.endArray()
    }

    /**
     * Writes a named array with one object per request location. The nested location may be null,
     * and each of its values then falls back on its own: latitude, longitude and altitude to 0.0;
     * accuracy, speed and bearing to 0.0f; and provider to an empty value. Id, timestamp, source,
     * trigger and sequence number come straight from the request location.
     */
    private fun writeLocations(jsonWriter: JsonWriter) {
        jsonWriter.name(decodeText(
            View.combineMeasuredStates(0, 0) + 301,
            true,
            8 - Process.getGidForName(""),
            1 - (ViewConfiguration.getTouchSlop() shr 8),
            ""
        ).intern()).beginArray()
        val paramSession = locations
        if (paramSession != null) {
            val iterator = paramSession.iterator()
            while (iterator.hasNext()) {
                stepA = (stepB + 7) % 128
                val requestLocation = iterator.next()
                jsonWriter.beginObject()
                jsonWriter.name(decodeString(
                    "",
                    null,
                    null,
                    View.MeasureSpec.getMode(0) + 127
                ).intern()).value(requestLocation.id)
                jsonWriter.name(decodeString(
                    "",
                    null,
                    null,
                    128 - ViewConfiguration.getScrollFriction().compareTo(0.0f)
                ).intern()).value(requestLocation.timestamp)
                // JsonWriter.name returns the same writer, so this is jsonWriter itself. The value
                // must be written before the next name call, since JsonWriter throws
                // IllegalStateException on two names in a row.
                val latitudeWriter = jsonWriter.name(decodeString(
                    "",
                    null,
                    null,
                    KeyEvent.getDeadChar(0, 0) + 127
                ).intern())
                val latitudeLocation = requestLocation.location
                // Stays 0.0 unless a non-null location overwrites it further down, so a missing
                // location writes altitude 0.0.
                var altitude = 0.0
                latitudeWriter.value(latitudeLocation?.latitude ?: 0.0)
                val longitudeWriter = jsonWriter.name(decodeText(
                    302 - Color.argb(0, 0, 0, 0),
                    false,
                    3 - PointF.length(0.0f, 0.0f).compareTo(0.0f),
                    View.MeasureSpec.getSize(0) + 1,
                    ""
                ).intern())
                val longitudeLocation = requestLocation.location
                val longitude: Double
                // Reads longitude only from a non-null location, else 0.0; the parity test on
                // stepB + 23 also stores that sum modulo 128 in stepA.
                if (longitudeLocation != null) {
                    val check = stepB + 23
                    stepA = check % 128
                    if (check % 2 == 0) {
                        longitude = longitudeLocation.longitude
                        77 / 0
                    } else {
                        longitude = longitudeLocation.longitude
                    }
                } else {
                    longitude = 0.0
                }
                longitudeWriter.value(longitude)
                val altitudeWriter = jsonWriter.name(decodeString(
                    "",
                    null,
                    null,
                    SystemClock.currentThreadTimeMillis().compareTo(-1L) + 126
                ).intern())
                val altitudeLocation = requestLocation.location
                if (altitudeLocation != null) {
                    altitude = altitudeLocation.altitude
                }
                altitudeWriter.value(altitude)
                jsonWriter.name(decodeString(
                    "",
                    null,
                    null,
                    View.MeasureSpec.getSize(0) + 127
                ).intern()).value(requestLocation.location?.accuracy ?: 0.0f)
                val speedWriter = jsonWriter.name(decodeString(
                    "",
                    null,
                    null,
                    TextUtils.lastIndexOf("", '0', 0) + 128
                ).intern())
                val speedLocation = requestLocation.location
                val speed: Float
                // Speed follows the same rule as longitude: it is taken from the location when
                // present and is 0.0f otherwise.
                if (speedLocation != null) {
                    stepA = (stepB + 71) % 128
                    speed = speedLocation.speed
                } else {
                    speed = 0.0f
                }
                speedWriter.value(speed)
                val bearingWriter = jsonWriter.name(decodeText(
                    View.getDefaultSize(0, 0) + 297,
                    true,
                    7 - TextUtils.getOffsetAfter("", 0),
                    Drawable.resolveOpacity(0, 0) + 6,
                    ""
                ).intern())
                val bearingLocation = requestLocation.location
                val bearing: Float
                if (bearingLocation != null) {
                    val check = stepB + 17
                    stepA = check % 128
                    if (check % 2 == 0) {
                        bearingLocation.bearing
                        throw NullPointerException()
                    }
                    bearing = bearingLocation.bearing
                } else {
                    bearing = 0.0f
                }
                bearingWriter.value(bearing)
                val providerWriter = jsonWriter.name(decodeText(
                    303 - Process.getElapsedCpuTime().compareTo(0L),
                    true,
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 9,
                    3 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    ""
                ).intern())
                // A null location or a null provider both lead to the same fallback value.
                providerWriter.value(requestLocation.location?.provider ?: "")
                jsonWriter.name(decodeText(
                    TextUtils.indexOf("", '0', 0) + 304,
                    false,
                    11 - View.MeasureSpec.getSize(0),
                    2 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    ""
                ).intern()).value(requestLocation.source)
                jsonWriter.name(decodeText(
                    (ViewConfiguration.getEdgeSlop() shr 16) + 303,
                    true,
                    View.resolveSize(0, 0) + 11,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 10,
                    ""
                ).intern()).value(requestLocation.source)
                jsonWriter.name(decodeText(
                    299 - Gravity.getAbsoluteGravity(0, 0),
                    true,
                    9 - TypedValue.complexToFloat(0).compareTo(0.0f),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 1,
                    ""
                ).intern()).value(requestLocation.trigger)
                // The sequence number is the last field; endObject follows, so each element closes
                // before the iterator moves on.
                jsonWriter.name(decodeString(
                    "",
                    null,
                    null,
                    127 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                ).intern()).value(requestLocation.sequenceNumber)
                jsonWriter.endObject()
            }
        }
        jsonWriter.endArray()
    }

    /**
     * Writes a nested object under one name. It holds the device id; the device location split
     * into latitude, longitude, altitude and accuracy, each 0 when apkInfo.location is null;
     * timestamp; SDK, app and OS versions; model; locale; time zone; and then the permissions and
     * features arrays. The object is opened and closed here, so callers only need the writer to be
     * inside the outer object.
     */
    private fun writeApkInfo(jsonWriter: JsonWriter) {
        stepA = (stepB + 97) % 128
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            TextUtils.indexOf("", '0', 0, 0) + 128
        ).intern()).beginObject()
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            ((Process.getThreadPriority(0) + 20) shr 6) + 127
        ).intern()).value(apkInfo.deviceId)
        val latitudeWriter = jsonWriter.name(decodeString(
            "",
            null,
            null,
            ExpandableListView.getPackedPositionGroup(0L) + 127
        ).intern())
        val latitudeLocation = apkInfo.location
        var altitude = 0.0
        latitudeWriter.value(latitudeLocation?.latitude ?: 0.0)
        val longitudeWriter = jsonWriter.name(decodeText(
            303 - Process.getElapsedCpuTime().compareTo(0L),
            false,
            3 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
            1 - TextUtils.indexOf("", ""),
            ""
        ).intern())
        // Read through a safe call, so this gives 0.0 when apkInfo.location is null.
        longitudeWriter.value(apkInfo.location?.longitude ?: 0.0)
        jsonWriter.name(decodeText(
            299 - (ViewConfiguration.getEdgeSlop() shr 16),
            true,
            21 - (ViewConfiguration.getFadingEdgeLength() shr 16),
            2 - ExpandableListView.getPackedPositionChild(0L),
            ""
        ).intern()).value(apkInfo.timestamp)
        val altitudeWriter = jsonWriter.name(decodeString(
            "",
            null,
            null,
            AndroidCharacter.getMirror('0').code + 79
        ).intern())
        // altitude keeps its 0.0 start value when apkInfo.location is null; otherwise it is read
        // from the location.
        val altitudeLocation = apkInfo.location
        if (altitudeLocation != null) {
            val check = stepB + 59
            stepA = check % 128
            if (check % 2 == 0) {
                altitudeLocation.altitude
                throw NullPointerException()
            }
            altitude = altitudeLocation.altitude
        } else {
            stepB = (stepA + 9) % 128
        }
        altitudeWriter.value(altitude)
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            127 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        ).intern()).value(apkInfo.location?.accuracy ?: 0.0f)
        jsonWriter.name(decodeText(
            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 303,
            false,
            11 - View.MeasureSpec.getSize(0),
            Process.getGidForName("") + 3,
            ""
        ).intern()).value(apkInfo.sdkVersion)
        jsonWriter.name(decodeText(
            View.getDefaultSize(0, 0) + 303,
            true,
            11 - TextUtils.getCapsMode("", 0, 0),
            Process.getElapsedCpuTime().compareTo(0L) + 9,
            ""
        ).intern()).value(apkInfo.appVersion)
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            127 - (ViewConfiguration.getTouchSlop() shr 8)
        ).intern()).value(apkInfo.osVersion)
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            127 - (ViewConfiguration.getEdgeSlop() shr 16)
        ).intern()).value(apkInfo.deviceModel)
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            TextUtils.getOffsetAfter("", 0) + 127
        ).intern()).value(apkInfo.locale)
        jsonWriter.name(decodeText(
            298 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
            false,
            TextUtils.indexOf("", "") + 19,
            5 - Color.argb(0, 0, 0, 0),
            ""
        ).intern()).value(apkInfo.timeZone)
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            127 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
        ).intern()).beginArray()
        // Every permission is appended by its string form, with no separator, into one string, and
        // that single string becomes the only array element: permissions A and B give an array
        // holding "AB". An empty collection writes an empty array.
        if (apkInfo.permissions.isNotEmpty()) {
            val stringBuilder = StringBuilder()
            val iterator = apkInfo.permissions.iterator()
            while (iterator.hasNext()) {
                stringBuilder.append("" + iterator.next() + "")
            }
            jsonWriter.value(stringBuilder.toString())
        } else {
            stepB = (stepA + 35) % 128
        }
        jsonWriter.endArray()
        jsonWriter.name(decodeText(
            298 - Color.green(0),
            false,
            KeyEvent.getModifierMetaStateMask().toByte() + 11,
            Color.argb(0, 0, 0, 0) + 1,
            ""
        ).intern()).beginArray()
        // Features are joined into one array element the same way as permissions; an empty
        // collection leaves the array empty.
        if (apkInfo.features.isNotEmpty()) {
            val stringBuilder = StringBuilder()
            val iterator = apkInfo.features.iterator()
            while (iterator.hasNext()) {
                val check = stepB + 65
                stepA = check % 128
                if (check % 2 == 0) {
                    stringBuilder.append("" + iterator.next() + "")
                    76 / 0
                    continue
                }
                stringBuilder.append("" + iterator.next() + "")
            }
            jsonWriter.value(stringBuilder.toString())
        }
        jsonWriter.endArray()
        jsonWriter.endObject()
    }

    /**
     * Returns the whole payload as a string. The JsonWriter sits on a BufferedWriter over the
     * StringWriter, so the text is read only after the inner use block closes the JsonWriter,
     * which flushes the buffer. Reading stringWriter inside that block could return a partial
     * document.
     */
    fun toJson(): String {
        val json = StringWriter().use { stringWriter ->
            JsonWriter(BufferedWriter(stringWriter)).use { jsonWriter ->
                jsonWriter.beginObject()
                // The writer calls must stay in this order between beginObject and endObject,
                // since each one appends keys directly and the output key order is this order.
                writeHeader(jsonWriter)
                writeDistances(jsonWriter)
                writeApkInfo(jsonWriter)
                writeAvailabilities(jsonWriter)
                writePrimaryAvailability(jsonWriter)
                writeActivities(jsonWriter)
                writeLocations(jsonWriter)
                // Closing follows, and JsonWriter.close throws an IOException when the document is
                // incomplete, so every writer must leave its own arrays and objects balanced.
                jsonWriter.endObject()
            }
            stepB = (stepA + 69) % 128
            stringWriter.toString()
        }
        stepB = (stepA + 91) % 128
        val check = stepB + 43
        stepA = check % 128
        if (check % 2 == 0) {
            throw NullPointerException()
        }
        return json
    }

    /**
     * Returns the per-instance sessionId, the same value writeHeader writes; each call also
     * rewrites stepA from stepB.
     */
    fun getSessionId(): String {
        var counter = stepB
        val check = counter + 15
        stepA = check % 128
        val result: String
        if (check % 2 == 0) {
            result = sessionId
            81 / 0
        } else {
            result = sessionId
        }
        counter += 23
        stepA = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Writes the header fields in this order: the decoded tag, the apiKey passed to the
     * constructor, the key read at call time from JedAI through loadApiKey, the sessionId and the
     * version. The two key fields can differ, since one is fixed per instance and the other comes
     * from global state.
     */
    private fun writeHeader(jsonWriter: JsonWriter) {
        stepB = (stepA + 119) % 128
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 126
        ).intern()).value(tag)
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            126 - TextUtils.indexOf("", '0', 0)
        ).intern()).value(apiKey)
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            127 - (ViewConfiguration.getEdgeSlop() shr 16)
        ).intern()).value(loadApiKey())
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            (Process.myTid() shr 22) + 127
        ).intern()).value(sessionId)
        jsonWriter.name(decodeText(
            297 - KeyEvent.getModifierMetaStateMask().toByte(),
            true,
            17 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
            Color.rgb(0, 0, 0) + 16777232,
            ""
        ).intern()).value(version)
        val check = stepB + 79
        stepA = check % 128
        if (check % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Writes two numbers. The first comes from the distance between apkInfo.location and the
     * converted location, and stays -1.0 unless location, its conversion and apkInfo.location are
     * all non-null. The second is the smallest distance from apkInfo.location to any converted
     * point, and stays -1.0 when points is null or empty.
     */
    private fun writeDistances(jsonWriter: JsonWriter) {
        val location = this.location
        var distances1 = -1.0
        val distances: Double
        if (location != null) {
            stepA = (stepB + 87) % 128
            val toLocation = PoiRequestLocationConverter.toLocation(location)
            if (toLocation != null) {
                val size2 = apkInfo.location
                val quotient: Number?
                if (size2 != null) {
                    val check = stepA + 33
                    stepB = check % 128
                    quotient = if (check % 2 != 0) {
                        size2.distanceTo(toLocation) - 1000.0
                    } else {
                        size2.distanceTo(toLocation) / 1000.0
                    }
                } else {
                    quotient = null
                }
                if (quotient != null) {
                    val check = stepA + 59
                    stepB = check % 128
                    if (check % 2 != 0) {
                        throw NullPointerException()
                    }
                    distances = quotient.toDouble()
                } else {
                    distances = -1.0
                }
            } else {
                distances = -1.0
            }
        } else {
            distances = -1.0
        }
        // Null or empty points skip the search, so the second value keeps its -1.0 start.
        val points = this.points
        if (points != null) {
            stepB = (stepA + 45) % 128
            if (points.isNotEmpty()) {
                val check = stepB + 3
                stepA = check % 128
                if (check % 2 == 0) {
                    val size2 = apkInfo.location
                    45 / 0
                    if (size2 == null) {
                        jsonWriter.name(decodeString(
                            "",
                            null,
                            null,
                            128 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
                        ).intern()).value(distances)
                        jsonWriter.name(decodeString(
                            "",
                            null,
                            null,
                            127 - ExpandableListView.getPackedPositionType(0L)
                        ).intern()).value(distances1)
                        return
                    }
                } else if (apkInfo.location == null) {
                    // When apkInfo.location is null there is nothing to measure from, so both
                    // values are written at once and the method returns, leaving the second value
                    // at -1.0.
                    jsonWriter.name(decodeString(
                        "",
                        null,
                        null,
                        128 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
                    ).intern()).value(distances)
                    jsonWriter.name(decodeString(
                        "",
                        null,
                        null,
                        127 - ExpandableListView.getPackedPositionType(0L)
                    ).intern()).value(distances1)
                    return
                }
                // The minimum starts at Double.MAX_VALUE and drops to each smaller distance:
                // distances of 2.5 and 1.2 leave 1.2. Points whose conversion gives null are
                // skipped, so if none of them converts, Double.MAX_VALUE is written rather than
                // -1.0.
                val iterator = points.iterator()
                distances1 = Double.MAX_VALUE
                while (iterator.hasNext()) {
                    val toLocation1 = PoiRequestLocationConverter.toLocation(iterator.next())
                    if (toLocation1 != null) {
                        val check1 = stepA + 111
                        stepB = check1 % 128
                        val distanceTo: Double
                        if (check1 % 2 != 0) {
                            distanceTo = apkInfo.location!!.distanceTo(toLocation1) % 1000.0
                            if (distanceTo < distances1) {
                                distances1 = distanceTo
                            }
                        } else {
                            distanceTo = apkInfo.location!!.distanceTo(toLocation1) / 1000.0
                            if (distanceTo < distances1) {
                                distances1 = distanceTo
                            }
                        }
                        stepB = (stepA + 115) % 128
                    }
                }
            }
        }
        // Uses the same two names in the same order as the early-return branches, so the output
        // shape does not depend on which path was taken.
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            128 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
        ).intern()).value(distances)
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            127 - ExpandableListView.getPackedPositionType(0L)
        ).intern()).value(distances1)
    }

    /**
     * Writes the primary availability under its own name, in the same shape writeAvailability uses
     * for array elements. When it is null, no key is written at all, unlike the arrays, which
     * always appear.
     */
    private fun writePrimaryAvailability(jsonWriter: JsonWriter) {
        val primaryAvailability = this.primaryAvailability
        if (primaryAvailability != null) {
            stepA = (stepB + 45) % 128
            val jsonWriter1 = jsonWriter.name(decodeText(
                -16776917 - Color.rgb(0, 0, 0),
                true,
                17 - TextUtils.indexOf("", "", 0),
                18 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                ""
            ).intern())
            writeAvailability(jsonWriter1, primaryAvailability)
        }
        val check = stepB + 69
        stepA = check % 128
        if (check % 2 == 0) {
            97 / 0
        }
    }

    /**
     * Writes a named array of availability objects. Null elements are skipped without a
     * placeholder, so the array can be shorter than the list, and a null list gives an empty
     * array.
     */
    private fun writeAvailabilities(jsonWriter: JsonWriter) {
        jsonWriter.name(decodeString(
            "",
            null,
            null,
            (ViewConfiguration.getJumpTapTimeout() shr 16) + 127
        ).intern()).beginArray()
        val availabilities = this.availabilities
        if (availabilities != null) {
            stepA = (stepB + 37) % 128
            for (availability in availabilities) {
                if (availability != null) {
                    stepB = (stepA + 17) % 128
                    writeAvailability(jsonWriter, availability)
                }
            }
        }
        jsonWriter.endArray()
    }

    /**
     * Returns apkInfo.timestamp as text; each read also rewrites both shared counters, so reading
     * it has side effects.
     */
    val tagText: String
        get() {
            stepB = (stepA + 41) % 128
            val text = apkInfo.timestamp.toString()
            stepA = (stepB + 29) % 128
            return text
        }

    /**
     * State here is shared by every instance and every thread. The decoders guard their own work
     * with locks, but the counters are read and written without one.
     */
    companion object {
        // Tables used by the string decoders, filled in by initStringTables()
        private var keyOffset = 0
        private var reverseBytes = false
        private var charShift = 0
        private lateinit var charTable: CharArray
        private var reverseChars = false

        // Counters driving the parity checks spread over this class
        private var stepA = 1
        private var stepB = 0

        /**
         * Runs once, on first use of the companion, so the decoder settings are in place before
         * any field name is decoded. charTable is lateinit, and reading it earlier would throw
         * UninitializedPropertyAccessException.
         */
        init {
            initStringTables()
            stepB = (stepA + 73) % 128
        }

        /**
         * Sets the five decoder settings to fixed values; calling it again resets them to the same
         * values.
         */
        @JvmStatic
        fun initStringTables() {
            keyOffset = 65
            reverseChars = true
            charTable = charArrayOf()
            reverseBytes = true
            charShift = 193
        }

        /**
         * Reads the key from JedAI at each call rather than caching it, so a change there shows up
         * in the next payload.
         */
        private fun loadApiKey(): String {
            val check = stepA + 11
            stepB = check % 128
            val apiKey: String = JedAI.getApiKey()
            val check1 = stepA + 41
            stepB = check1 % 128
            if (check1 % 2 != 0) {
                throw NullPointerException()
            }
            return apiKey
        }

        /**
         * Writes one availability as an object: visit id, local enter and exit times, latitude,
         * longitude, altitude, accuracy widened to Double, network and SIM country, then state and
         * confidence. It is called both for array elements and after a field name, so the writer
         * must be inside an array or just past a name.
         */
        private fun writeAvailability(jsonWriter: JsonWriter, availability: Availability) {
            stepB = (stepA + 73) % 128
            jsonWriter.beginObject()
            jsonWriter.name(decodeString(
                "",
                null,
                null,
                ExpandableListView.getPackedPositionChild(0L) + 128
            ).intern()).value(availability.visit.id)
            jsonWriter.name(decodeText(
                TextUtils.indexOf("", "") + 299,
                true,
                20 - MotionEvent.axisFromString(""),
                -16777213 - Color.rgb(0, 0, 0),
                ""
            ).intern()).value(availability.visit.enterDateTimeLocal)
            jsonWriter.name(decodeString(
                "",
                null,
                null,
                Color.green(0) + 127
            ).intern()).value(availability.visit.exitDateTimeLocal)
            jsonWriter.name(decodeString(
                "",
                null,
                null,
                127 - (Process.myPid() shr 22)
            ).intern()).value(availability.visit.latitude)
            jsonWriter.name(decodeText(
                302 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                false,
                3 - KeyEvent.keyCodeFromString(""),
                (ViewConfiguration.getPressedStateDuration() shr 16) + 1,
                ""
            ).intern()).value(availability.visit.longitude)
            jsonWriter.name(decodeString(
                "",
                null,
                null,
                126 - Process.getGidForName("")
            ).intern()).value(availability.visit.altitude)
            jsonWriter.name(decodeString(
                "",
                null,
                null,
                127 - (ViewConfiguration.getTapTimeout() shr 16)
            ).intern()).value(availability.visit.accuracy.toDouble())
            jsonWriter.name(decodeText(
                ImageFormat.getBitsPerPixel(0) + 304,
                false,
                Gravity.getAbsoluteGravity(0, 0) + 11,
                1 - TextUtils.lastIndexOf("", '0', 0, 0),
                ""
            ).intern()).value(availability.visit.netCountry)
            jsonWriter.name(decodeText(
                SystemClock.currentThreadTimeMillis().compareTo(-1L) + 302,
                true,
                11 - View.MeasureSpec.getSize(0),
                10 - (ViewConfiguration.getTapTimeout() shr 16),
                ""
            ).intern()).value(availability.visit.simCountry)
            jsonWriter.name(decodeString(
                "",
                null,
                null,
                KeyEvent.getModifierMetaStateMask().toByte() + 128
            ).intern()).value(availability.state)
            jsonWriter.name(decodeString(
                "",
                null,
                null,
                MotionEvent.axisFromString("") + 128
            ).intern()).value(availability.confidence)
            jsonWriter.endObject()
            stepA = (stepB + 3) % 128
        }

        // Decodes an encoded string from bytes, chars or ints through charTable, reading the input backwards
        private fun decodeString(
            codes: String?,
            indexes: String?,
            keys: IntArray?,
            value: Int
        ): String {
            // Chooses its input by the flags: reverseBytes takes the bytes of codes, otherwise
            // reverseChars takes indexes, otherwise keys is used. Each path reads its input from
            // last to first and maps it through charTable as result[i] = table[input[n - 1 - i] ±
            // value] - offset, where the byte path adds value and the other two subtract it. With
            // n = 3, result[0] comes from input[2]. With the settings from initStringTables,
            // reverseBytes is true, so the byte path runs and codes must be non-null.
            val chars = indexes?.toCharArray()
            val bytes = codes?.toByteArray(charset(""))
            // IntValues holds the loop size and index in shared fields, so the whole decode runs
            // under IntValues.lock, and concurrent calls run one after another.
            return synchronized(IntValues.lock) {
                val table = charTable
                val offset = keyOffset
                if (reverseBytes) {
                    IntValues.size = bytes!!.size
                    val result = CharArray(IntValues.size)
                    IntValues.value = 0
                    while (IntValues.value < IntValues.size) {
                        val index = IntValues.value
                        val last = IntValues.size - 1
                        val index1 = IntValues.value
                        // Kotlin bytes are signed, so a byte above 127 is negative before value is
                        // added; an index outside charTable throws ArrayIndexOutOfBoundsException.
                        result[index] = table[bytes[last - index1] + value] - offset
                        IntValues.value = index1 + 1
                    }
                    return String(result)
                }
                if (reverseChars) {
                    IntValues.size = chars!!.size
                    val result = CharArray(IntValues.size)
                    IntValues.value = 0
                    while (IntValues.value < IntValues.size) {
                        val index = IntValues.value
                        val last = IntValues.size - 1
                        val index1 = IntValues.value
                        result[index] = table[chars[last - index1].code - value] - offset
                        IntValues.value = index1 + 1
                    }
                    return String(result)
                }
                IntValues.size = keys!!.size
                val result = CharArray(IntValues.size)
                IntValues.value = 0
                while (IntValues.value < IntValues.size) {
                    val index = IntValues.value
                    val last = IntValues.size - 1
                    val index1 = IntValues.value
                    result[index] = table[keys[last - index1] - value] - offset
                    IntValues.value = index1 + 1
                }
                String(result)
            }
        }

        // Decodes an encoded string by shifting each char, rotating the result and optionally reversing it
        private fun decodeText(
            offset: Int,
            reverse: Boolean,
            length: Int,
            shift: Int,
            stringBuilder: String?
        ): String {
            // Decodes the first length chars of the input in up to three steps. Each char becomes
            // c + offset - charShift; the array is then rotated left by shift when shift is
            // positive, and reversed when reverse is true. With charShift 193, a char of code 200
            // and offset 300 becomes code 307. The input must be non-null and at least length
            // chars long, and shift must not exceed length, or the copies throw.
            val cArr = stringBuilder?.toCharArray()
            // IntCounters keeps the index, the current char and the shift in shared fields, so the
            // work runs under IntCounters.lock.
            return synchronized(IntCounters.lock) {
                var cArr2 = CharArray(length)
                IntCounters.index = 0
                while (true) {
                    val index = IntCounters.index
                    if (index >= length) {
                        break
                    }
                    IntCounters.value = cArr!![index]
                    cArr2[IntCounters.index] = IntCounters.value + offset
                    val index1 = IntCounters.index
                    cArr2[index1] = cArr2[index1] - charShift
                    IntCounters.index = index1 + 1
                }
                // Rotation moves the first shift chars to the end and the rest to the front: with
                // length 5 and shift 2, "abcde" becomes "cdeab".
                if (shift > 0) {
                    IntCounters.shift = shift
                    val cArr3 = CharArray(length)
                    System.arraycopy(cArr2, 0, cArr3, 0, length)
                    val shift1 = IntCounters.shift
                    System.arraycopy(cArr3, 0, cArr2, length - shift1, shift1)
                    val shift2 = IntCounters.shift
                    System.arraycopy(cArr3, shift2, cArr2, 0, length - shift2)
                }
                // Reversal fills a new array from the back, so "cdeab" becomes "baedc".
                if (reverse) {
                    val cArr4 = CharArray(length)
                    IntCounters.index = 0
                    while (true) {
                        var index = IntCounters.index
                        if (index >= length) {
                            break
                        }
                        cArr4[index] = cArr2[length - index - 1]
                        index++
                        IntCounters.index = index
                    }
                    cArr2 = cArr4
                }
                String(cArr2)
            }
        }
    }
}
