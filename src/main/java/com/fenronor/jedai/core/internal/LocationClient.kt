/*
 * Implements LocationApi by calling the location-update, last-location, removal and settings-check
 * methods on the passed Play services clients through reflection. Each method name is produced at
 * run time by a companion decoder. Each public method hands a lambda to TaskRunner.execute and
 * returns what it yields, cast to the matching Task type; the lambda yields null when no client or
 * method is found. Companion counters are advanced mod 128 during and after every call, and some
 * parity checks on them throw NullPointerException, so outcomes depend on the order of earlier
 * calls. The decoders serialize on shared lock objects because their loop indexes live in shared
 * holder objects.
 */
package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import android.location.Location
import android.os.Process
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task

class LocationClient : LocationApi {

    override fun requestLocationUpdates(client: FusedLocationProviderClient?, request: LocationRequest, intent: PendingIntent): Task<Void?> {
        return TaskRunner.execute {
            requestCounterB = (requestCounterA + 113) % 128
            requestCounterB = (requestCounterA + 109) % 128
            var res: Any? = null
            if (client != null) {
                // The method is looked up by a decoded name with parameter types LocationRequest
                // and PendingIntent. A client class lacking that exact signature makes getMethod
                // throw rather than return null.
                val method = client.javaClass.getMethod((decodeRequest("", MotionEvent.axisFromString("") + 33248) as java.lang.String).intern(), LocationRequest::class.java, PendingIntent::class.java)
                if (method != null) {
                    // Worked example: with B = 110, i = 189, so A becomes 61, and since 189 is odd
                    // the call takes the two-argument branch.
                    val i = requestCounterB + 79
                    requestCounterA = i % 128
                    if (i % 2 == 0) {
                        val args = arrayOfNulls<Any>(4)
                        args[1] = request
                        args[0] = intent
                        res = method.invoke(client, *args)
                    } else {
                        res = method.invoke(client, request, intent)
                    }
                } else {
                    requestCounterB = (requestCounterA + 13) % 128
                }
            } else {
                // A null client leaves res null, so the lambda yields null.
                requestCounterB = (requestCounterA + 13) % 128
            }
            val task = res as Task<Void?>?
            requestCounterA = (requestCounterB + 21) % 128
            task
        }.also {
            // This counter is shared across methods: setCounter + 59 sets getCounter, and an odd
            // sum throws after TaskRunner.execute has returned. On the very first call, 1 + 59 =
            // 60, which is even, so nothing is thrown.
            val i = setCounter + 59
            getCounter = i % 128
            if (i % 2 != 0) throw NullPointerException()
        }
    }

    override fun getLastLocation(client: FusedLocationProviderClient?): Task<Location?> {
        return TaskRunner.execute {
            // Tracing from the start values: A = 28, then i = 87 so B = 87, and because 87 is odd
            // there is no throw here.
            locationCounterA = (locationCounterB + 27) % 128
            val i = locationCounterA + 59
            locationCounterB = i % 128
            if (i % 2 == 0) throw NullPointerException()
            var res: Any? = null
            // A null client skips the lookup, and the looked-up method takes no parameters.
            val method = client?.let { client1 ->
                client1.javaClass.getMethod((decodeLocation(intArrayOf(), "", false) as java.lang.String).intern())
            }
            if (method != null) {
                locationCounterA = (locationCounterB + 27) % 128
                res = method.invoke(client)
            } else {
                locationCounterA = (locationCounterB + 77) % 128
            }
            val task = res as Task<Location?>?
            val j = locationCounterB + 17
            locationCounterA = j % 128
            if (j % 2 != 0) throw NullPointerException()
            task
        }.also { getCounter = (setCounter + 125) % 128 }
    }

    override fun removeLocationUpdates(client: FusedLocationProviderClient?, intent: PendingIntent): Task<Void?> {
        return TaskRunner.execute {
            // From the start value A = 1, B becomes 116 and stays fixed for the rest of the
            // lambda, so every later write to removeCounterA is derived from it.
            removeCounterB = (removeCounterA + 115) % 128
            var res: Any? = null
            if (client != null) {
                removeCounterA = (removeCounterB + 17) % 128
                val clientClass = client.javaClass
                removeCounterA = (removeCounterB + 17) % 128
                val method = clientClass.getMethod((decodeRemove("", 20 - Process.getGidForName("")) as java.lang.String).intern(), PendingIntent::class.java)
                if (method != null) {
                    removeCounterA = (removeCounterB + 65) % 128
                    res = method.invoke(client, intent)
                    // After a successful invoke A = (116 + 29) % 128 = 17, so i is 106 and B
                    // becomes 106, which is even, so no throw. With a null client A stays 1 and i
                    // = 90, also even.
                    removeCounterA = (removeCounterB + 29) % 128
                }
            }
            val task = res as Task<Void?>?
            val i = removeCounterA + 89
            removeCounterB = i % 128
            if (i % 2 != 0) throw NullPointerException()
            task
        }.also {
            // getCounter + 15 goes into setCounter, and an even sum throws. For example,
            // getCounter 60 from an earlier request gives 75, which is odd, so no throw.
            val i = getCounter + 15
            setCounter = i % 128
            if (i % 2 == 0) throw NullPointerException()
        }
    }

    override fun checkLocationSettings(client: SettingsClient, request: LocationSettingsRequest): Task<LocationSettingsResponse?> {
        // A local helper lets both branches run the same reflective call. As a side effect it
        // moves settingsCounterA and settingsCounterB.
        fun querySettings(): Task<LocationSettingsResponse?>? {
            settingsCounterA = (settingsCounterB + 19) % 128
            val task = client.javaClass.getMethod((decodeSettings("", 21 - (ViewConfiguration.getKeyRepeatDelay() shr 16)) as java.lang.String).intern(), LocationSettingsRequest::class.java).invoke(client, request) as Task<LocationSettingsResponse?>?
            settingsCounterB = (settingsCounterA + 29) % 128
            return task
        }
        return TaskRunner.execute {
            // On the first call A = 0 gives i = 11, which is odd, so the settings are queried
            // once. An even i still runs the query and then throws.
            val i = settingsCounterA + 11
            settingsCounterB = i % 128
            if (i % 2 == 0) {
                querySettings()
                throw NullPointerException()
            }
            val task = querySettings()
            // Continuing the first call: the helper set A = 30 and B = 59, so A ends at (59 + 81)
            // % 128 = 12.
            settingsCounterA = (settingsCounterB + 81) % 128
            task
        }.also {
            val i = getCounter + 51
            setCounter = i % 128
            if (i % 2 == 0) throw NullPointerException()
        }
    }


    /**
     * This state is shared by every instance. The mod keeps the counters in 0..127, and the key
     * chars and the long feed the decoders.
     */
    private companion object {
        private var getCounter : Int = 0
        private var setCounter : Int = 1
        private var requestKey : Long = 4853620126545684854L
        private var requestCounterA : Int = 1
        private var requestCounterB : Int = 0
        private var removeKeyA : Char = 55655.toChar()
        private var removeCounterA : Int = 1
        private var removeKeyB : Char = 39319.toChar()
        private var removeKeyC : Char = 64688.toChar()
        private var removeKeyD : Char = 9849.toChar()
        private var removeCounterB : Int = 0
        private var locationData : CharArray = charArrayOf()
        private var locationCounterA : Int = 0
        private var locationCounterB : Int = 1
        private var settingsKeyA : Char = 15061.toChar()
        private var settingsCounterA : Int = 0
        private var settingsKeyB : Char = 41281.toChar()
        private var settingsKeyC : Char = 39033.toChar()
        private var settingsKeyD : Char = 16562.toChar()
        private var settingsCounterB : Int = 1

        // Rebuilds a string from a slice of locationData: optional bit expansion, rotation, reversal and shift.
        private fun decodeLocation(params : IntArray, input : String?, reverse : Boolean) : String {
            val bytes = input?.toByteArray(Charsets.ISO_8859_1)
            return synchronized(IntHolder.lock) {
                // params needs at least four entries: offset and length select the slice of
                // locationData, while shift and rotate tune the later stages.
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotate = params[3]
                var data = CharArray(length)
                System.arraycopy(locationData, offset, data, 0, length)
                if (bytes != null) {
                    val tmp = CharArray(length)
                    IntHolder.index = 0
                    var prev = 0.toChar()
                    while (IntHolder.index < length) {
                        // Each output char is twice the data char, plus the flag bit, minus the
                        // previous output char. For example, data 65, flag 1 and prev 0 give 131.
                        tmp[IntHolder.index] = if (bytes[IntHolder.index].toInt() == 1) {
                            ((data[IntHolder.index].code shl 1) + 1 - prev.code).toChar()
                        } else {
                            ((data[IntHolder.index].code shl 1) - prev.code).toChar()
                        }
                        prev = tmp[IntHolder.index]
                        IntHolder.index = IntHolder.index + 1
                    }
                    data = tmp
                }
                // This is a left rotation by rotate: for "abcde" with rotate 2, the tail of tmp
                // moves to the front, giving "cdeab".
                if (rotate > 0) {
                    val tmp = CharArray(length)
                    System.arraycopy(data, 0, tmp, 0, length)
                    val split = length - rotate
                    System.arraycopy(tmp, 0, data, split, rotate)
                    System.arraycopy(tmp, rotate, data, 0, split)
                }
                if (reverse) {
                    val tmp = CharArray(length)
                    IntHolder.index = 0
                    while (IntHolder.index < length) {
                        tmp[IntHolder.index] = data[length - IntHolder.index - 1]
                        IntHolder.index = IntHolder.index + 1
                    }
                    data = tmp
                }
                // This stage runs last, so it lowers the already rotated and reversed chars.
                // toChar wraps any code below zero back into the 16-bit range.
                if (shift > 0) {
                    IntHolder.index = 0
                    while (IntHolder.index < length) {
                        data[IntHolder.index] = data[IntHolder.index].code.minus(shift).toChar()
                        IntHolder.index = IntHolder.index + 1
                    }
                }
                data.concatToString()
            }
        }

        // XORs each char with its position times i and with requestKey.
        private fun decodeRequest(s: String, i: Int) : String {
            val cArr = s.toCharArray()
            // multiplier and index live in IntConstants, so the lock keeps concurrent callers from
            // overwriting each other's loop state.
            return synchronized(IntConstants.lock) {
                IntConstants.multiplier = i
                val cArr2 = CharArray(cArr.size)
                IntConstants.index = 0
                while (IntConstants.index < cArr.size) {
                    // The xor is done on longs, then toInt().toChar() keeps only the low 16 bits,
                    // so only the low 16 bits of requestKey affect the result. An empty s yields
                    // an empty string.
                    cArr2[IntConstants.index] = (cArr[IntConstants.index].code.toLong().xor((IntConstants.multiplier * IntConstants.index).toLong()).xor(requestKey)).toInt().toChar()
                    IntConstants.index++
                }
                String(cArr2)
            }
        }

        // Decrypts char pairs with 16 rounds keyed by removeKeyA..D and keeps the first i chars.
        private fun decodeRemove(s: String, i: Int) : String {
            val cArr = s.toCharArray()
            // decodeSettings locks the same IntFlags.lock because both loops step IntFlags.index.
            return synchronized(IntFlags.lock) {
                val cArr2 = CharArray(cArr.size)
                IntFlags.index = 0
                while (IntFlags.index < cArr.size) {
                    val cArr3 = charArrayOf(cArr[IntFlags.index], cArr[IntFlags.index + 1])
                    // The round value starts at 58224 and drops by 40503 per round over 16 rounds.
                    // Each round updates the second char and then the first, each from the other's
                    // shifted value mixed with two key chars.
                    var i2 = 58224
                    var i3 = 0
                    while (i3 < 16) {
                        cArr3[1] = (cArr3[1].code - ((cArr3[0].code + i2) xor (((cArr3[0].code shl 4) + removeKeyC.code) xor ((cArr3[0].code ushr 5) + removeKeyA.code)))).toChar()
                        cArr3[0] = (cArr3[0].code - ((((cArr3[1].code shl 4) + removeKeyD.code) xor cArr3[1].code + i2) xor ((cArr3[1].code ushr 5) + removeKeyB.code))).toChar()
                        i2 -= 40503
                        i3++
                    }
                    cArr2[IntFlags.index] = cArr3[0]
                    cArr2[IntFlags.index + 1] = cArr3[1]
                    IntFlags.index += 2
                }
                // Only the first i chars are kept, and the rest of the decoded array is dropped.
                String(cArr2, 0, i)
            }
        }

        // Same scheme as decodeRemove, keyed by settingsKeyA..D.
        private fun decodeSettings(s: String, i: Int) : String {
            val cArr = s.toCharArray()
            return synchronized(IntFlags.lock) {
                val cArr2 = CharArray(cArr.size)
                IntFlags.index = 0
                while (IntFlags.index < cArr.size) {
                    // The same pairing rule holds here: s must have even length.
                    val cArr3 = charArrayOf(cArr[IntFlags.index], cArr[IntFlags.index + 1])
                    var i2 = 58224
                    var i3 = 0
                    while (i3 < 16) {
                        // Unlike decodeRemove, keys A and B mix into the second char and keys C
                        // and D into the first.
                        cArr3[1] = (cArr3[1].code - ((cArr3[0].code + i2) xor (((cArr3[0].code shl 4) + settingsKeyA.code) xor ((cArr3[0].code ushr 5) + settingsKeyB.code)))).toChar()
                        cArr3[0] = (cArr3[0].code - ((((cArr3[1].code shl 4) + settingsKeyC.code) xor cArr3[1].code + i2) xor ((cArr3[1].code ushr 5) + settingsKeyD.code))).toChar()
                        i2 -= 40503
                        i3++
                    }
                    cArr2[IntFlags.index] = cArr3[0]
                    cArr2[IntFlags.index + 1] = cArr3[1]
                    IntFlags.index += 2
                }
                // As in decodeRemove, i must not exceed the decoded length.
                String(cArr2, 0, i)
            }
        }

        }
    }
