/*
 * Configures the shared JedAILogger with a console handler and a file handler, and builds a header
 * of device and account details that the file handler's formatter receives. setup does its main
 * work once, under the logger's lock: it records device properties, builds the header, turns off
 * parent handlers, attaches handlers according to LogSettings or a package-name match, then sets
 * initialized. release, setLevel and enableFileLogging act only after that. Creating the file
 * handler first deletes matching files in a directory under the app's files dir. Two private
 * decoders turn stored literals into strings under their own locks, using key state held in this
 * object's fields.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.logger.JedAILogger
import java.io.File
import java.io.IOException
import java.util.logging.Handler
import java.util.logging.Level
import java.util.regex.Pattern
import kotlin.math.sign

object DiagnosticsLogger {

    // Decoder state, initialized before any string literal is decoded
    private var xorKey: Long = -5493284941257850720L
    /**
     * Grid read by decodeBytes, which addresses a cell as row * gridSize + column.
     */
    private var cipherTable: CharArray = charArrayOf()
    /**
     * Grid width: its char code is the divisor that splits a char code into row and column in
     * decodeBytes.
     */
    private var gridSize: Char = '\u0006'

    private val label: String = decodeBytes(
        "",
        SystemClock.uptimeMillis().sign + 4,
        (5 - ExpandableListView.getPackedPositionForGroup(0).sign).toByte()
    ).intern()

    /**
     * Created lazily by setupFileHandler; on disable it is only detached, not shut down, so a
     * later enable re-adds the same instance.
     */
    private var fileHandler: FileLogHandler? = null
    /**
     * Detached by setupCleanup and shut down by cleanupHandlers.
     */
    private var oldFileHandler: FileLogHandler? = null
    /**
     * Holds the ConsoleLogHandler that updateFileHandler attaches and detaches.
     */
    private var logFileHandler: ConsoleLogHandler? = null
    /**
     * Written only at the end of setup, inside the logger lock; the other entry points read it
     * under the same lock, so they do nothing until setup has finished.
     */
    @Volatile
    private var initialized = false
    private var deviceProperties: DeviceProperties? = null
    private var reportHeader: String? = null

    @JvmStatic
    fun setup(context: Context, userId: String, configUrl: String, apiKey: String?) {
        synchronized(JedAILogger.logger) {
            // Replaced on every setup call, even after initialization, but the header built from
            // it is not rebuilt.
            deviceProperties = DevicePropertiesImpl(context)

            if (!initialized) {
                val applicationContext = context.applicationContext
                val isDebug = isDebugPackage(context)
                // Must be built before setupFileHandler, because createHandlerFromFile passes
                // reportHeader to the LogFormatter it creates.
                reportHeader = buildReport(
                    userId = userId,
                    configUrl = configUrl,
                    apiKey = apiKey
                )

                // With parent handlers off, records reach only the handlers attached here; FINEST
                // keeps the logger from dropping records before they reach handlers set to
                // Level.ALL.
                JedAILogger.logger.useParentHandlers = false
                JedAILogger.logger.level = Level.FINEST
                // The console handler is attached when console logging is on or the package
                // matches the debug name.
                updateFileHandler(LogSettings.getInstance().isConsoleLoggingEnabled() || isDebug)
                setupFileHandler(
                    context = applicationContext,
                    enable = LogSettings.getInstance().isFileLoggingEnabled() || isDebug
                )
                LogSettings.getInstance().isFileLoggingEnabled()
                setupCleanup()
                initialized = true
            }
        }
    }

    @JvmStatic
    fun release(context: Context, enable: Boolean) {
        synchronized(JedAILogger.logger) {
            if (initialized) {
                val applicationContext = context.applicationContext
                setupFileHandler(applicationContext, enable)
                setupCleanup()
            }
        }
    }

    @JvmStatic
    fun setLevel(level: Level) {
        synchronized(JedAILogger.logger) {
            if (initialized) {
                JedAILogger.logger.level = level
            }
        }
    }

    /**
     * Shuts the handler down before detaching it from the logger.
     */
    private fun removeFileHandler(logHandler: FileLogHandler) {
        logHandler.shutdown()
        JedAILogger.logger.removeHandler(logHandler)
    }

    private fun setupFileHandler(context: Context, enable: Boolean) {
        if (enable) {
            // If creation returned null, the field stays null and the next enabling call tries
            // again.
            if (fileHandler == null) {
                fileHandler = createFileHandler(context)
            }
            fileHandler?.let {
                // The check keeps a repeated enable from attaching the same handler twice.
                if (!hasHandler(it)) {
                    JedAILogger.logger.addHandler(it)
                }
            }
        } else {
            fileHandler?.let {
                JedAILogger.logger.removeHandler(it)
            }
        }
    }

    private fun setupCleanup() {
        val handler = oldFileHandler
        if (handler != null) {
            JedAILogger.logger.removeHandler(handler)
        }
    }

    private fun createFileHandler(context: Context): FileLogHandler? {
        return try {
            val logDir = File(
                context.filesDir,
                decodeBytes(
                    "",
                    TextUtils.lastIndexOf("", '0', 0) + 12,
                    (99 - ExpandableListView.getPackedPositionGroup(0L)).toByte()
                ).intern()
            )

            // An IOException thrown while building the handler makes this method return null, so
            // logging goes on without a file.
            createHandlerFromFile(logDir)
        } catch (e: IOException) {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            decodeChars(
                "",
                if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
            ).intern()
            null
        }
    }

    /**
     * Compares with equals against the logger's current handlers; a null handler array counts as
     * not attached.
     */
    private fun hasHandler(targetHandler: Handler): Boolean {
        val internalHandlers = JedAILogger.logger.handlers ?: return false

        for (handler in internalHandlers) {
            if (targetHandler == handler) {
                return true
            }
        }

        return false
    }

    private fun createHandlerFromFile(logDir: File): FileLogHandler? {
        // Returns null when the directory neither exists nor can be created.
        if (!ensureDirectory(logDir)) return null

        // Matching files are deleted every time a new file handler is built, so earlier log files
        // do not survive a rebuild.
        deleteLogFiles(logDir)

        val path = logDir.toString()
        val handler = FileLogHandler(path)
        handler.level = Level.ALL
        handler.setFormatter(LogFormatter(reportHeader))
        return handler
    }

    /**
     * Manages the console handler the same way setupFileHandler manages the file handler: create
     * once, attach if missing, detach on false.
     */
    private fun updateFileHandler(shouldHave: Boolean) {
        if (shouldHave) {
            if (logFileHandler == null) {
                logFileHandler = createConsoleHandler()
            }
            val handler = logFileHandler
            if (handler != null) {
                if (!hasHandler(handler)) {
                    JedAILogger.logger.addHandler(handler)
                }
            }
        } else {
            val handler = logFileHandler
            if (handler != null) {
                JedAILogger.logger.removeHandler(handler)
            }
        }
    }

    private fun ensureDirectory(dir: File): Boolean =
        if (dir.exists()) true
        else dir.mkdirs()

    private fun deleteLogFiles(logDir: File) {
        val patternText = decodeBytes(
            "",
            15 - View.MeasureSpec.getSize(0),
            (93 - MotionEvent.axisFromString("")).toByte()
        ).intern()
        val pattern = Pattern.compile(patternText)

        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted; results of delete are not checked.
        logDir.listFiles { file ->
            matchesPattern(pattern, file)
        }?.forEach { it.delete() }
    }

    /**
     * matches() needs the whole file name to fit the pattern, not just part of it.
     */
    private fun matchesPattern(pattern: Pattern, file: File) =
        pattern.matcher(file.name).matches()

    private fun createConsoleHandler() = ConsoleLogHandler().apply {
        level = Level.ALL
    }

    @JvmStatic
    fun enableFileLogging(enable: Boolean) {
        synchronized(JedAILogger.logger) {
            if (initialized) {
                updateFileHandler(enable)
            }
        }
    }

    @JvmStatic
    fun cleanupHandlers() {
        fileHandler?.let { removeFileHandler(it) }
        fileHandler = null

        oldFileHandler?.let { removeFileHandler(it) }
        oldFileHandler = null
    }

    /**
     * True only when the package name equals the decoded literal exactly.
     */
    private fun isDebugPackage(context: Context) =
        decodeChars("", -1 - ImageFormat.getBitsPerPixel(0)).intern() == context.packageName

    private fun buildReport(
        userId: String,
        configUrl: String,
        apiKey: String?
    ): String {
        val builder = StringBuilder()
        // Only the last characters of the API key are written to the log
        val maskedApiKey = apiKey?.let { if (it.length > 4) "****" + it.takeLast(4) else "****" }
        // The vararg append writes items in the order listed. If deviceProperties is null, each
        // property line prints "null".
        builder.append(
            decodeBytes(
                "",
                TextUtils.indexOf("", "") + 65,
                (Process.getElapsedCpuTime().sign + 118).toByte()
            ).intern(),
            "SDKVersion = ${deviceProperties?.sdkVersion()}\n",
            "HostAppName =  ${deviceProperties?.hostAppName()}\n",
            "DeviceModel =  ${deviceProperties?.deviceModel()}\n",
            "DeviceManufacturer = ${deviceProperties?.deviceManufacturer()}\n",
            "OSVersionNumber = ${deviceProperties?.osVersionNumber()}\n",
            "OSVersionName = ${deviceProperties?.osVersionName()}\n",
            "isDeviceIdleMode = ${deviceProperties?.isDeviceIdleMode()}\n",
            "isLightIdleMode = ${deviceProperties?.isLightIdleMode()}\n",
            "isPowerSaveMode = ${deviceProperties?.isPowerSaveMode()}\n",
            "BatteryOptimization = ${deviceProperties?.batteryOptimization()}\n",
            "AppStandByBucket = ${deviceProperties?.appStandByBucket()}\n",
            "IsBackgroundRestricted = ${deviceProperties?.isBackgroundRestricted()}\n",
            buildAppList(),
            decodeBytes(
                "",
                16 - (ViewConfiguration.getTouchSlop() shr 8),
                (79 - TextUtils.getOffsetBefore("", 0)).toByte()
            ).intern(),
            "ReportUserID = $userId\n",
            "APIKEY = $maskedApiKey\n",
            decodeChars("", 1 - SystemClock.elapsedRealtime().sign).intern(),
            "ConfigBaseUrl = $configUrl\n",
            decodeBytes(
                "",
                65 - TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    .let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                (SystemClock.uptimeMillis().sign + 118).toByte()
            ).intern()
        )
        return builder.toString()
    }

    /**
     * Writes one line per package name, in the form "name result", where result is hasPackage for
     * that name. The result is empty when there are no names or no deviceProperties.
     */
    private fun buildAppList(): String {
        val builder = StringBuilder()
        val packages = deviceProperties?.packageNames()

        packages?.forEach {
            builder.append("$it ${deviceProperties?.hasPackage(it)}\n")
        }
        return builder.toString()
    }

    // Decodes an encrypted string literal
    private fun decodeChars(text: String, offset: Int): String {
        val input = text.toCharArray()
        synchronized(StringDecoder.lock) {
            val permuted = StringDecoder.permute(xorKey, input, offset)
            StringDecoder.index = 4
            while (true) {
                if (StringDecoder.index >= permuted.size) {
                    return String(permuted, 4, permuted.size - 4)
                }
                StringDecoder.key = StringDecoder.index - 4
                val current = StringDecoder.index
                permuted[current] = (permuted[current].code.toLong() xor
                        permuted[current % 4].code.toLong() xor
                        (StringDecoder.key.toLong() * xorKey)).toInt().toChar()
                StringDecoder.index++
            }
        }
    }

    // Decodes an encrypted string literal
    private fun decodeBytes(text: String, length: Int, offset: Byte): String {
        val bytes = text.toCharArray()
        synchronized(ByteDecodeState.lock) {
            val table = cipherTable
            val modSize = gridSize.code
            val result = CharArray(length)

            var pairLength = length
            // With an odd length, the last char has no partner, so it is decoded alone and the
            // pair loop stops one short.
            if (length % 2 != 0) {
                pairLength--
                result[pairLength] = (bytes[pairLength].code - offset).toChar()
            }

            if (pairLength > 1) {
                ByteDecodeState.position = 0
                while (ByteDecodeState.position < pairLength) {
                    ByteDecodeState.first = bytes[ByteDecodeState.position]
                    ByteDecodeState.second = bytes[ByteDecodeState.position + 1]

                    if (ByteDecodeState.first == ByteDecodeState.second) {
                        result[ByteDecodeState.position] = (ByteDecodeState.first.code - offset).toChar()
                        result[ByteDecodeState.position + 1] = (ByteDecodeState.second.code - offset).toChar()
                    } else {
                        ByteDecodeState.row1 = ByteDecodeState.first.code / modSize
                        ByteDecodeState.col1 = ByteDecodeState.first.code % modSize

                        ByteDecodeState.row2 = ByteDecodeState.second.code / modSize
                        ByteDecodeState.col2 = ByteDecodeState.second.code % modSize

                        if (ByteDecodeState.col1 == ByteDecodeState.col2) {
                            // Adding modSize before subtracting 1 wraps row 0 to the last row: (0
                            // + 6 - 1) % 6 = 5.
                            ByteDecodeState.row1 = (ByteDecodeState.row1 + modSize - 1) % modSize
                            ByteDecodeState.row2 = (ByteDecodeState.row2 + modSize - 1) % modSize

                            result[ByteDecodeState.position] = table[ByteDecodeState.row1 * modSize + ByteDecodeState.col1]
                            result[ByteDecodeState.position + 1] = table[ByteDecodeState.row2 * modSize + ByteDecodeState.col2]
                        } else if (ByteDecodeState.row1 == ByteDecodeState.row2) {
                            ByteDecodeState.col1 = (ByteDecodeState.col1 + modSize - 1) % modSize
                            ByteDecodeState.col2 = (ByteDecodeState.col2 + modSize - 1) % modSize

                            result[ByteDecodeState.position] = table[ByteDecodeState.row1 * modSize + ByteDecodeState.col1]
                            result[ByteDecodeState.position + 1] = table[ByteDecodeState.row2 * modSize + ByteDecodeState.col2]
                        } else {
                            result[ByteDecodeState.position] = table[ByteDecodeState.row1 * modSize + ByteDecodeState.col2]
                            result[ByteDecodeState.position + 1] = table[ByteDecodeState.row2 * modSize + ByteDecodeState.col1]
                        }
                    }
                    ByteDecodeState.position += 2
                }
            }

            // Runs over every position, including chars already produced by the offset shift and
            // the grid lookup.
            var i = 0
            while (i < length) {
                result[i] = (result[i].code xor 0x359a).toChar()
                i++
            }

            return String(result)
        }
    }
}
