/*
 * Sends activity-recognition requests to one handler that is chosen once, on first use, and logs
 * which handler was picked. Both public request methods delegate to the lazily built requester.
 * Building it asks ActivityHandlerSelector which handler to use and writes a log message, which
 * also creates the lazy logger. decode produces the log text by undoing a digram substitution on a
 * square table and then an XOR mask. It holds MixedState.lock because its loop counter and working
 * characters live in shared MixedState fields.
 */
package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import com.fenronor.jedai.core.logger.JedAILogger
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.tasks.Task

internal object ActivityUpdates {

    /**
     * Square lookup grid read row by row, with width modulus, so a cell's index is row * modulus +
     * column.
     */
    private val table = charArrayOf()

    /**
     * Side of the grid. A character code c maps to row c / 4 and column c % 4, so code 13 gives
     * row 3, column 1.
     */
    private const val modulus = 4

    /**
     * Built on first access, so the handler is selected and logged only once; Kotlin's default
     * lazy is synchronized.
     */
    private val requester: ActivityRequestHandler by lazy {
        createHandler()
    }

    private val logger : JedAILogger by lazy { loggerInstance() }


    private fun loggerInstance(): JedAILogger {
        return JedAILogger.getLogger(ActivityUpdates::class.java)

    }


    /**
     * Logs one of two messages, then returns the alternate handler when the selector says so and
     * the default one otherwise.
     */
    private fun createHandler(): ActivityRequestHandler {
        val is3Pb = ActivityHandlerSelector.useAlternateHandler()
        logger.info("${if (is3Pb) decode(
            "",
            8,
            69).intern() else decode("", 7, 29).intern()}")


        if (is3Pb) {
             return AlternateActivityRequestHandler()
        }
        return DefaultActivityRequestHandler()

    }

    /**
     * Requests activity updates for [pendingIntent] through the selected handler.
     */
    @JvmStatic
    fun requestActivityUpdates(
        client: ActivityRecognitionClient?,
        pendingIntent: PendingIntent?
    ): Task<Void> =
        requester.requestActivityUpdates(client, pendingIntent)


    /**
     * Requests the activity transition updates described by [request] through the selected handler.
     */
    @JvmStatic
    fun requestActivityTransitions(
        client: ActivityRecognitionClient?,
        request: ActivityTransitionRequest,
        pendingIntent: PendingIntent?
    ): Task<Void> =
        requester.requestActivityTransitions(client, request, pendingIntent)

    /**
     * Returns exactly dataLength characters and reads only the first dataLength characters of
     * data.
     */
    private fun decode(data: String, dataLength: Int, key: Int): String {
        val dataArray = data.toCharArray()
        // The shared MixedState fields hold the loop state, so concurrent decodes without this
        // lock would overwrite each other's index and characters.
        synchronized(MixedState.lock) {
            val tableInternal = table
            var substringLength = dataLength // the length of the substring to decode
            val decodedData = CharArray(substringLength)

            // An odd length leaves the last character outside the digrams
            if (substringLength % 2 != 0) {
                // For an odd length the last character is only shifted down by key. For length 7,
                // characters 0 to 5 are decoded in pairs and character 6 becomes code minus key.
                substringLength -= 1
                decodedData[substringLength] = (dataArray[substringLength].toInt() - key).toChar()
            }

            // Decode the rest of the data by digram
            if (substringLength > 1) {
                MixedState.index = 0
                while (MixedState.index < substringLength) {
                    MixedState.firstChar = dataArray[MixedState.index]
                    MixedState.secondChar = dataArray[MixedState.index + 1]
                    // A pair of equal characters skips the table and is shifted down by key.
                    if (MixedState.firstChar == MixedState.secondChar) {
                        decodedData[MixedState.index] = (MixedState.firstChar.toInt() - key).toChar()
                        decodedData[MixedState.index + 1] = (MixedState.secondChar.toInt() - key).toChar()
                    } else {
                        MixedState.firstRow = MixedState.firstChar.toInt() / modulus
                        MixedState.firstColumn = MixedState.firstChar.toInt() % modulus
                        MixedState.secondRow = MixedState.secondChar.toInt() / modulus
                        MixedState.secondColumn = MixedState.secondChar.toInt() % modulus
                        if (MixedState.firstColumn == MixedState.secondColumn) {
                            // same column: step both rows back
                            MixedState.firstRow = (MixedState.firstRow + modulus - 1) % modulus
                            MixedState.secondRow = (MixedState.secondRow + modulus - 1) % modulus
                            val index1 = MixedState.firstRow * modulus + MixedState.firstColumn
                            val index2 = MixedState.secondRow * modulus + MixedState.secondColumn
                            decodedData[MixedState.index] = tableInternal[index1]
                            decodedData[MixedState.index + 1] = tableInternal[index2]
                        } else if (MixedState.firstRow == MixedState.secondRow) {
                            // same row: step both columns back
                            MixedState.firstColumn = (MixedState.firstColumn + modulus - 1) % modulus
                            MixedState.secondColumn = (MixedState.secondColumn + modulus - 1) % modulus
                            val index1 = MixedState.firstRow * modulus + MixedState.firstColumn
                            val index2 = MixedState.secondRow * modulus + MixedState.secondColumn
                            decodedData[MixedState.index] = tableInternal[index1]
                            decodedData[MixedState.index + 1] = tableInternal[index2]
                        } else {
                            // different row and column: swap the columns
                            val index1 = MixedState.firstRow * modulus + MixedState.secondColumn
                            val index2 = MixedState.secondRow * modulus + MixedState.firstColumn
                            decodedData[MixedState.index] = tableInternal[index1]
                            decodedData[MixedState.index + 1] = tableInternal[index2]
                        }
                    }
                    // Advances one whole pair; substringLength is even here, so index + 1 stays in
                    // range.
                    MixedState.index += 2
                }
            }

            // Remove the XOR mask
            for (i in decodedData.indices) {
                // The mask is applied to every output character, including the shifted ones.
                decodedData[i] = decodedData[i].toInt().xor(0x359a).toChar()
            }
            return String(decodedData)
        }
    }
}
