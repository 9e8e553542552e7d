/*
 * Keeps a priority-ordered set of pending activity records, mirrored between an in-memory map and
 * a BytesStore, and turns activity updates into finished and current records. record() creates or
 * updates the pending entry for a key; when the update lets a different entry reach the top, it
 * ends the previous top at the new start time. getPlace() closes the top entry as a place record,
 * removes it from map and store, and restarts the next entry at the close time. currentActivity()
 * only reports the top entry. All three pick the top entry through firstBytes(), so the map has to
 * stay in step with the store; removeBytes keeps them in step by deleting from both.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.location.Location
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.fenronor.jedai.common.activity.Activity
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.location.LocationHistory

import java.nio.ByteBuffer
import java.util.Collections

/**
 * clock supplies the timezone offset that is added to UTC timestamps to form local ones, history
 * resolves stored location ids into Location objects, and bytesStore persists the pending entries
 * mirrored in bytesByKey.
 */
class ActivityRecordTracker(
    private val clock: SystemTime,
    private val tripQueryService: TripQueryService,
    private val history: LocationHistory,
    private val activityProvider: ActivityProvider,
    private val bytesStore: BytesStore,
    private val pairFinder: LocationPairFinder
) {
    // In-memory copy of the pending records kept in the store, loaded on construction.
    private val bytesByKey = HashMap<String, PendingActivity>()

    /**
     * Fills the map from every key the store reports, so pending records survive a new instance;
     * load is called once per key, and a repeated key would only overwrite the same map entry.
     */
    init {
        val keys = bytesStore.getKeys()
        logger.info({ decodeMessage() },
            TextUtils.join(decode(ExpandableListView.getPackedPositionType(0L),
                -TextUtils.indexOf("", '0'), (Color.rgb(0, 0, 0) + 16777216).toChar()).intern(), keys))
        val iterator = keys.iterator()
        branchState = (branchCheck + 99) % 128
        while (iterator.hasNext()) {
            branchState = (branchCheck + 35) % 128
            val key = iterator.next() as String
            bytesByKey[key] = bytesStore.load(key)
        }
    }

    /**
     * Closes the current top pending record as a place record ending at updateStartTime. The
     * Result is empty when nothing is pending or when recordActivity differs from the top's
     * activity type. Otherwise it carries the finished record, the caller's key, the next pending
     * record converted to an Activity, and that record's key as label.
     */
    fun getPlace(
        recordActivity: Int,
        updateStartTime: Long,
        activityStartTs: Long,
        location: Location?,
        key: String,
        deviceState: Int,
        powerState: Int,
        locationState: Int,
        batteryStatus: String?,
        batteryPct: Float,
        gyroLevel: Float,
        gravityLevel: Float,
        accelerometerLevel: Float
    ): Result {
        logger.fine(decode((ViewConfiguration.getKeyRepeatDelay() shr 16) + 728,
            211 - View.resolveSizeAndState(0, 0, 0), (37793 - TextUtils.indexOf("", "")).toChar()).intern(),
            recordActivity, activityStartTs, updateStartTime, batteryPct, gyroLevel, deviceState, powerState)

        val manifest = firstBytes()
        // With no pending record there is nothing to close, so all four Result fields are null.
        if (manifest == null) {
            val offset = 939 - (ViewConfiguration.getTapTimeout() shr 16)
            val uptimeMillis = SystemClock.uptimeMillis()
            logger.fine(decode(offset, 81 - uptimeMillis.compareTo(0L),
                (android.os.Process.getGidForName("") + 1).toChar()).intern())
            return Result(null, null, null, null)
        }

        val activityType = manifest.getActivityType()
        // A type mismatch produces no record and deletes the entry stored under the caller's key,
        // which need not be the top entry, from both map and store; if that key is unknown nothing
        // is removed.
        if (recordActivity != activityType) {
            logger.fine(decode((ViewConfiguration.getKeyRepeatDelay() shr 16) + 1019,
                ExpandableListView.getPackedPositionChild(0L) + 77,
                (TextUtils.getOffsetBefore("", 0) + 3622).toChar()).intern(), activityType, recordActivity)
            val uptimeMillis = SystemClock.uptimeMillis()
            logger.fine(decode(1096 - uptimeMillis.compareTo(0L), (ViewConfiguration.getTouchSlop() shr 8) + 64,
                (AndroidCharacter.getMirror('0').code - 48).toChar()).intern(), key)
            removeKey(key)
            return Result(null, null, null, null)
        }

        // Start id, start location, UTC start and local start default to the pending record's
        // values; for activity 4 they may be replaced below.
        var startActivity = manifest.getLocationId()

        var currentLocation = history.getLocationById(startActivity)
        var currentVersion = manifest.getStartTime()
        var currentActivityTime = manifest.getLocalStartTime()

        logger.fine(decode(1159 - (ViewConfiguration.getScrollBarSize() shr 8), TextUtils.indexOf("", "") + 42,
            (TextUtils.indexOf("", '0', 0) + 264).toChar()).intern(), currentVersion, currentActivityTime)

        // For activity 4 the start moves to the fix pairFinder finds between the pending start and
        // updateStartTime, but only if that fix is newer than the provider's current activity
        // start, or 0 when there is none. Example: pending start 1000, current activity start
        // 1500, fix at 1800 gives a start of 1800 and a local start of 1800 plus the timezone
        // offset.
        if (recordActivity == 4) {
            val pair = pairFinder.findLocation(currentVersion, updateStartTime, true)
            val current = activityProvider.getCurrentActivity()

            val startTimeActivity = if (current != null) {
                current.getStartTimestamp()
            } else {
                0L
            }

            if (pair != null && (pair.second as Location).time > startTimeActivity) {
                currentVersion = (pair.second as Location).time
                currentActivityTime = clock.currentTimezoneOffset + currentVersion
                startActivity = pair.first as Long
                currentLocation = pair.second as Location
                logger.fine(decode(View.MeasureSpec.getMode(0) + 1201,
                    91 - ExpandableListView.getPackedPositionType(0L),
                    (TextUtils.lastIndexOf("", '0') + 1).toChar()).intern(), currentVersion, pair.first)
            }
        }

        // Local-time counterpart of updateStartTime, formed the same way as currentActivityTime;
        // it also becomes the start received time of the next pending entry below.
        val receivedTs = updateStartTime + clock.currentTimezoneOffset

        // A missing start or end location becomes the point (0.0, 0.0) instead of failing, so
        // scoring and the distance check still run.
        val startLat = if (currentLocation != null) currentLocation!!.getLatitude() else 0.0
        val startLon = if (currentLocation != null) currentLocation!!.getLongitude() else 0.0
        val endLat = if (location != null) location!!.getLatitude() else 0.0
        val endLon = if (location != null) location!!.getLongitude() else 0.0

        val startPoint = Point(startLat, startLon)
        val endPoint = Point(endLat, endLon)

        // The score covers the span from the possibly moved start to updateStartTime and is stored
        // in the record.
        val timeline = tripQueryService.computeScore(currentVersion, updateStartTime, startPoint, endPoint)

        var duplicatePlaceRecord = false
        // Only activity 4 gets the movement check; when no location in the span is far enough from
        // the first one, the record is still built but flagged as a duplicate. batteryPct,
        // gyroLevel, gravityLevel and accelerometerLevel are passed as the query limit, minimum
        // distance, accuracy threshold and accuracy factor, in that order.
        if (recordActivity == 4 && !isFarEnough(
                currentVersion,
                updateStartTime,
                startActivity,
                activityStartTs,
                startPoint,
                endPoint,
                batteryPct,
                gyroLevel,
                gravityLevel,
                accelerometerLevel
            )) {
            val message = decode(1291 - TextUtils.lastIndexOf("", '0', 0), 146 - View.MeasureSpec.getMode(0),
                (-1 - android.os.Process.getGidForName("")).toChar()).intern()
            logger.info(message, startActivity, activityStartTs)
            duplicatePlaceRecord = true
        }

        // The record id is 0 and the status comes from the pending record. The argument after the
        // status is 2 only when powerState is 2, and 0 otherwise.
        val recordBytes = PlaceRecord(
            0L,
            currentVersion,
            currentActivityTime,
            updateStartTime,
            receivedTs,
            recordActivity,
            startActivity,
            activityStartTs,
            deviceState,
            powerState,
            locationState,
            manifest.getStatus(),
            if (powerState != 2) 0 else 2,
            timeline,
            duplicatePlaceRecord,
            currentLocation,
            location,
            batteryStatus
        )
        logger.fine(decode(1486 - AndroidCharacter.getMirror('0').code, TextUtils.getOffsetBefore("", 0) + 23,
            (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()).intern(), recordBytes)

        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val purgeMessage = decode(currentThreadTimeMillis.compareTo(-1L) + 1460,
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 17, TextUtils.indexOf("", "", 0, 0).toChar()).intern()
        logger.fine(purgeMessage, manifest)
        // The pending entry is deleted only after the record has been built from its values; after
        // deletion, firstBytes returns the next entry in order.
        removeBytes(manifest)

        // The new top entry, if there is one, takes updateStartTime and receivedTs as its start
        // but keeps its own client id, type, confidences and sequence, so the next activity begins
        // where the closed one ended.
        val later = firstBytes()
        if (later != null) {
            logger.fine(decode(View.MeasureSpec.getMode(0) + 1478,
                38 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                TextUtils.getTrimmedLength("").toChar()).intern(), later)
            later.update(later.getClientId(),
                later.getActivityType(),
                updateStartTime,
                receivedTs,
                later.getImuConfidence(),
                later.getSpeedConfidence(),
                later.getUpdateSeq(),
                activityStartTs)
        }

        val place = resultFor(later)
        logger.fine(decode(ExpandableListView.getPackedPositionType(0L) + 1516, KeyEvent.getDeadChar(0, 0) + 22,
            ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 8892).toChar()).intern(), place)

        val currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis()
        logger.fine(decode(671 - currentThreadTimeMillis1.compareTo(-1L),
            (android.os.Process.myPid() shr 22) + 58,
            ((ViewConfiguration.getScrollBarSize() shr 8) + 1022).toChar()).intern())

        // key repeats the caller's argument; label is the key of the entry now on top, or null
        // when no entry is left.
        return Result(
            record = recordBytes,
            key = key,
            activity = place,
            label = later?.getKey()
        )
    }

    /**
     * Applies an activity update for key and reports what it changed. A new key gets a fresh store
     * entry, and a stale update only refreshes the entry's timestamps. If the update lets a
     * different entry take the top, the previous top is ended at currentStartTs and returned as
     * record together with its key. Otherwise activity holds the new activity and label the
     * caller's key.
     */
    fun record(
        recordedActivity: Int,
        currentStartTs: Long,
        activityDur: Long,
        location: Location?,
        key: String,
        clientId: Int,
        imuConfidence: Int,
        speedConfidence: Int,
        updateSeq: Int,
        updateTs: Long
    ): Result {
        branchState = (branchCheck + 115) % 128
        // Local-time counterpart of currentStartTs; it is the received time of both the ended
        // record and the new one.
        val receivedTs = currentStartTs + clock.currentTimezoneOffset
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        logger.fine(decode(elapsedCpuTime.compareTo(0L), 180 - TextUtils.getCapsMode("", 0, 0),
            (33440 - TextUtils.indexOf("", "")).toChar()).intern(),
            recordedActivity, imuConfidence, speedConfidence, activityDur, currentStartTs, updateTs, receivedTs)

        // An unknown key gets an entry created through the store and cached in the map, so later
        // calls and firstBytes see it.
        val pending = bytesByKey[key] ?: run {
            val offset = View.resolveSize(0, 0) + 181
            val length = 48 - TextUtils.lastIndexOf("", '0', 0)
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            logger.fine(decode(offset, length, (currentThreadTimeMillis.compareTo(-1L) + 20656).toChar()).intern(), key)
            val fresh = bytesStore.create(key)
            bytesByKey[key] = fresh
            fresh
        }

        // isStale judges the update from the activity, start time and update time; a stale update
        // still advances the entry's timestamps through markUpdated but yields an empty Result.
        if (pending.isStale(recordedActivity, currentStartTs, updateTs)) {
            pending.markUpdated(currentStartTs, updateTs)
            logger.fine(decode(ExpandableListView.getPackedPositionChild(0L) + 231,
                30 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), (16776 - Color.red(0)).toChar()).intern())
            return Result(null, null, null, null)
        }

        // Read before the update, so the top can be compared before and after it; a just-created
        // entry is already part of this choice.
        val topBefore = firstBytes()
        logger.fine(decode((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 260, 34 - Color.red(0),
            (49464 - ExpandableListView.getPackedPositionType(0L)).toChar()).intern(), topBefore)
        pending.markUpdated(currentStartTs, updateTs)
        pending.update(
            clientId,
            recordedActivity,
            currentStartTs,
            receivedTs,
            imuConfidence,
            speedConfidence,
            updateSeq,
            activityDur
        )

        val endedKey: String?
        val pairs: PlaceRecord?
        if (bytesByKey.size > 1) {
            val topAfter = firstBytes()
            logger.fine(decode(TextUtils.getOffsetAfter("", 0) + 294,
                101 - (ViewConfiguration.getTouchSlop() shr 8), (ViewConfiguration.getTouchSlop() shr 8).toChar())
                .intern(), topBefore!!.getActivityType(), topAfter!!.getActivityType())

            // firstBytes ranks by client id descending, and client ids are read here after the
            // update. If the top's client id did not rise, nothing is ended. Example: top before
            // has 3 and top after has 5, so the old top is ended; if top after has 3, the Result
            // is empty.
            if (topAfter.getClientId() <= topBefore.getClientId()) {
                logger.fine(decode(394 - TextUtils.lastIndexOf("", '0'),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 89,
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()).intern())
                val result = Result(null, null, null, null)
                branchState = (branchCheck + 51) % 128
                return result
            }

            val currentLocation = history.getLocationById(topBefore.getLocationId())
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val offset = 483 - packedPositionForChild.compareTo(0L)
            val length = 66 - TextUtils.indexOf("", "", 0)
            val elapsedCpuTime1 = android.os.Process.getElapsedCpuTime()
            logger.fine(decode(offset, length, (1 - elapsedCpuTime1.compareTo(0L)).toChar()).intern())

            // The ended record runs from the old top's UTC and local start to currentStartTs and
            // receivedTs. Its start is the old top's stored location and its end is the given
            // location.
            pairs = PlaceRecord(
                topBefore.getStartTime(),
                topBefore.getLocalStartTime(),
                currentStartTs,
                receivedTs,
                topBefore.getActivityType(),
                topBefore.getLocationId(),
                activityDur,
                topBefore.getImuConfidence(),
                topBefore.getSpeedConfidence(),
                topBefore.getUpdateSeq(),
                0,
                currentLocation,
                location
            )
            endedKey = topBefore.getKey()
            logger.fine(decode((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 550,
                (ViewConfiguration.getEdgeSlop() shr 16) + 25, (TextUtils.getTrimmedLength("") + 28320).toChar())
                .intern(), ActivityEvent.activityToString(topBefore.getActivityType()), pairs)
            logger.fine(decode(View.combineMeasuredStates(0, 0) + 575,
                47 - (ViewConfiguration.getTapTimeout() shr 16),
                (26209 - View.combineMeasuredStates(0, 0)).toChar()).intern())
            // The displaced entry stays pending but restarts at currentStartTs, taking the new
            // top's update sequence and activityDur, so it can become current again later.
            topBefore.update(
                topBefore.getClientId(),
                topBefore.getActivityType(),
                currentStartTs,
                receivedTs,
                topBefore.getImuConfidence(),
                topBefore.getSpeedConfidence(),
                topAfter.getUpdateSeq(),
                activityDur
            )
        } else {
            pairs = null
            endedKey = null
        }

        // Record of the new activity itself: it starts at currentStartTs with receivedTs and has
        // no end time and no end location.
        val activity = PlaceRecord(
            currentStartTs,
            receivedTs,
            0L,
            0L,
            recordedActivity,
            activityDur,
            0L,
            imuConfidence,
            speedConfidence,
            updateSeq,
            0,
            location,
            null
        )
        if (pairs == null) {
            branchState = (branchCheck + 101) % 128
            logger.fine(decode(KeyEvent.getDeadChar(0, 0) + 622, 24 - (KeyEvent.getMaxKeyCode() shr 16),
                View.MeasureSpec.getMode(0).toChar()).intern())
        }

        val offset = 645 - TextUtils.lastIndexOf("", '0', 0)
        val length = View.resolveSizeAndState(0, 0, 0) + 24
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val newRecordMessage = decode(offset, length,
            (packedPositionForGroup.compareTo(0L) + 61569).toChar()).intern()
        val activityName = ActivityEvent.activityToString(recordedActivity)
        logger.fine(newRecordMessage, activityName, activity)

        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val endOffset = 671 - elapsedRealtimeNanos.compareTo(0L)
        val endLength = Gravity.getAbsoluteGravity(0, 0) + 58
        val elapsedRealtime = SystemClock.elapsedRealtime()
        logger.fine(decode(endOffset, endLength, (1023 - elapsedRealtime.compareTo(0L)).toChar()).intern())

        // record and key are null unless an entry was displaced.
        return Result(
            record = pairs,
            key = endedKey,
            activity = activity,
            label = key
        )
    }

    /**
     * Reports the top pending entry as an Activity, or null when nothing is pending; map and store
     * are left unchanged.
     */
    fun currentActivity(): Activity? {
        branchState = (branchCheck + 1) % 128
        val first = firstBytes()
        logger.fine(decode(1586 - AndroidCharacter.getMirror('0').code, 17 - ImageFormat.getBitsPerPixel(0),
            (-1 - TextUtils.indexOf("", '0', 0)).toChar()).intern(), first)
        val current = resultFor(first)
        logger.fine(decode(1556 - View.MeasureSpec.getMode(0), (KeyEvent.getMaxKeyCode() shr 16) + 21,
            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()).intern(), current)
        branchCheck = (branchState + 71) % 128
        return current
    }

    /**
     * Converts a pending entry into a record whose end time and received time are 0, looking up
     * its start location by the stored id.
     */
    private fun resultFor(manifest: PendingActivity?): Activity? {
        var state = branchState
        branchCheck = (state + 85) % 128
        if (manifest == null) {
            state += 71
            branchCheck = state % 128
            if (state % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
        return PlaceRecord(
            manifest.getStartTime(),
            manifest.getLocalStartTime(),
            0L,
            0L,
            manifest.getActivityType(),
            manifest.getLocationId(),
            0L,
            manifest.getImuConfidence(),
            manifest.getSpeedConfidence(),
            manifest.getUpdateSeq(),
            manifest.getStatus(),
            history.getLocationById(manifest.getLocationId()),
            null
        )
    }

    /**
     * Picks the entry that counts as current. An empty map gives null, and a single entry is
     * returned without sorting. Example with several entries: A(priority 2, time 100), B(3, 200)
     * and C(3, 150) give C.
     */
    private fun firstBytes(): PendingActivity? {
        if (bytesByKey.isEmpty()) {
            branchCheck = (branchState + 33) % 128
            return null
        }

        if (bytesByKey.size == 1) {
            branchCheck = (branchState + 19) % 128
            return bytesByKey[bytesByKey.keys.toTypedArray()[0]]
        }

        // Several pending records: highest priority first, earliest start time on ties.
        val ordered = ArrayList<SortKey>()
        val iterator = bytesByKey.entries.iterator()
        branchState = (branchCheck + 49) % 128
        while (iterator.hasNext()) {
            val mutableEntry = iterator.next()
            ordered.add(
                SortKey(
                    key = mutableEntry.key,
                    priority = mutableEntry.value.getClientId(),
                    time = mutableEntry.value.getStartTime()
                )
            )
        }

        Collections.sort(ordered, Comparator { lhs, rhs ->
            compareEntries(lhs, rhs)
        })

        return bytesByKey[ordered[0].key]
    }

    /**
     * True as soon as one location after the first clears the accuracy-adjusted distance test
     * against that first location. False when the query returns nothing or no location qualifies.
     * Only the first location is the reference, so two later fixes far from each other but both
     * near the first do not count.
     */
    private fun isFarEnough(
        startTime: Long,
        endTime: Long,
        locationId: Long,
        activityStartTs: Long,
        startPoint: Point,
        endPoint: Point,
        queryLimit: Float,
        minDistance: Float,
        accuracyThreshold: Float,
        accuracyFactor: Float
    ): Boolean {
        branchCheck = (branchState + 17) % 128
        val locations = tripQueryService.getLocations(startTime, endTime, startPoint, endPoint, queryLimit)
        // An empty query result is logged as an error and counts as not far enough, which marks
        // the caller's record as a duplicate.
        if (locations.isEmpty()) {
            branchCheck = (branchState + 121) % 128
            logger.error(decode(TextUtils.lastIndexOf("", '0', 0) + 1578,
                android.os.Process.getGidForName("") + 83, (-1 - TextUtils.indexOf("", '0', 0)).toChar()).intern(),
                startTime, endTime, locationId, activityStartTs, queryLimit)
            return false
        }

        val iterator = locations.listIterator()
        val first = iterator.next()
        while (iterator.hasNext()) {
            val state = branchState + 109
            branchCheck = state % 128
            if (state % 2 != 0) {
                iterator.next()
                throw NullPointerException()
            }
            val current = iterator.next()
            if (current != null && isBeyondAccuracy(first, current, accuracyThreshold, accuracyFactor, minDistance)) {
                branchState = (branchCheck + 71) % 128
                return true
            }
        }
        return false
    }

    /**
     * Deletes the entry for key if it is present; an unknown key leaves map and store untouched.
     */
    private fun removeKey(key: String) {
        branchState = (branchCheck + 65) % 128
        val bytes = bytesByKey[key]
        if (bytes != null) {
            branchState = (branchCheck + 53) % 128
            removeBytes(bytes)
        }
        val state = branchState + 53
        branchCheck = state % 128
        if (state % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Removes the entry from the map by its own key, then deletes it from the store, so firstBytes
     * and a later reload on construction both stop seeing it.
     */
    private fun removeBytes(bytes: PendingActivity) {
        branchCheck = (branchState + 53) % 128
        bytesByKey.remove(bytes.getKey())
        bytesStore.delete(bytes)
        val state = branchState + 37
        branchCheck = state % 128
        if (state % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {
        // Opaque branch counters; their parity keeps the guarded branches unreachable.
        private var branchCheck = 0
        private lateinit var decodeTable: CharArray
        private var decodeKey = 0L
        private val logger: JedAILogger
        private var branchState = 0

        /**
         * The table is loaded before the logger is obtained; both are in place before any instance
         * is built, because the instance init already logs through decode.
         */
        init {
            branchState = 1
            loadDecodeTable()
            logger = JedAILogger.getLogger(ActivityRecordTracker::class.java)
            branchState = (branchCheck + 31) % 128
        }

        @JvmStatic
        fun loadDecodeTable() {
            decodeKey = 7345604835325289226L
            val table = CharArray(1690)
            ByteBuffer.wrap(""
                .toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(table, 0, 1690)
            decodeTable = table
        }

        private fun decodeMessage(): String {
            val state = branchState + 97
            branchCheck = state % 128
            val offset: Int
            val length: Int
            val mask: Int
            if (state % 2 != 0) {
                offset = android.os.Process.getGidForName("") * 23224
                length = 109 shl Color.red(1)
                mask = 22732 - TextUtils.indexOf("", "")
            } else {
                offset = 1658 - android.os.Process.getGidForName("")
                length = 31 - Color.red(0)
                mask = TextUtils.indexOf("", "") + 30504
            }
            return decode(offset, length, mask.toChar()).intern()
        }

        /**
         * A negative result puts lhs first: higher priority wins, and on equal priority the
         * earlier time wins. Example: (5, 300) against (5, 100) gives a positive value, so the
         * entry at time 100 sorts first.
         */
        private fun compareEntries(lhs: SortKey, rhs: SortKey): Int {
            branchCheck = (branchState + 111) % 128
            val leftPriority = lhs.priority
            val rightPriority = rhs.priority
            if (leftPriority == rightPriority) {
                val compare = java.lang.Long.compare(lhs.time, rhs.time)
                branchCheck = (branchState + 1) % 128
                return compare
            }
            return Integer.compare(rightPriority, leftPriority)
        }

        /**
         * Shrinks the distance between the two fixes by both accuracy radii. When the larger
         * accuracy exceeds accuracyThreshold, it also subtracts a margin built from accuracyFactor
         * and that accuracy. True only if what is left exceeds minDistance. Example: fixes 500 m
         * apart with accuracies 20 and 30 leave 450 m before any further margin.
         */
        private fun isBeyondAccuracy(
            lhs: Location?,
            rhs: Location,
            accuracyThreshold: Float,
            accuracyFactor: Float,
            minDistance: Float
        ): Boolean {
            val delta = rhs.distanceTo(lhs)
            var leftMaxAccuracy = 0.0f
            val leftAccuracy: Float
            // A null lhs adds no accuracy to the subtraction, so only rhs's radius is taken off.
            if (lhs != null) {
                val state = branchCheck + 105
                branchState = state % 128
                if (state % 2 == 0) {
                    leftAccuracy = lhs.getAccuracy()
                    throw ArithmeticException("/ by zero")
                } else {
                    leftAccuracy = lhs.getAccuracy()
                }
            } else {
                branchCheck = (branchState + 31) % 128
                leftAccuracy = 0.0f
            }
            var biggerDistance = (delta - leftAccuracy - rhs.getAccuracy()).toDouble()
            if (lhs != null) {
                branchState = (branchCheck + 37) % 128
                leftMaxAccuracy = lhs.getAccuracy()
            }
            val maxAccuracy = Math.max(leftMaxAccuracy, rhs.getAccuracy())
            if (maxAccuracy > accuracyThreshold) {
                val state = branchState + 17
                branchCheck = state % 128
                biggerDistance -= (if (state % 2 != 0) accuracyFactor + maxAccuracy else accuracyFactor * maxAccuracy).toDouble()
            }
            return biggerDistance > minDistance
        }

        // Decodes a string from the obfuscated character table.
        private fun decode(offset: Int, length: Int, mask: Char): String {
            // The lock guards DecodeState.index, which every call resets and advances; without it,
            // concurrent calls would disturb each other's position in the output.
            synchronized(DecodeState.lock) {
                val chars = CharArray(length)
                DecodeState.index = 0
                while (true) {
                    val index = DecodeState.index
                    if (index >= length) {
                        return String(chars)
                    }
                    chars[index] = (decodeTable[offset + index].code.toLong() xor (index * decodeKey) xor
                        mask.code.toLong()).toInt().toChar()
                    DecodeState.index = index + 1
                }
            }
        }
    }

    /**
     * Snapshot of one map entry's key, client id as priority, and start time; it is used only for
     * ordering in firstBytes.
     */
    internal class SortKey(
        val key: String,
        val priority: Int,
        val time: Long
    )

    /**
     * All four fields are null together when a call produces nothing. record is the finished or
     * ended record, activity the current one, and key and label the keys that belong to them.
     */
    class Result(
        @JvmField val record: Activity?,
        @JvmField val key: String?,
        @JvmField val activity: Activity?,
        @JvmField val label: String?
    )
}
