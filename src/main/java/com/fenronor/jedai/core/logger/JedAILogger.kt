/*
 * Wraps a java.util.logging Logger with one method family per level, each taking either a format
 * string with parameters or a lambda that builds the message, and can forward published records to
 * listeners. Most lambda overloads run inside runCatching, so an exception thrown while building
 * the message becomes a SEVERE entry instead of reaching the caller. The first addListener
 * attaches an internal Handler and the removeListener that empties the list detaches it, and both
 * lock on the listener list. getLogger caches instances by name in LoggerRegistry.loggers through
 * putIfAbsent.
 */
package com.fenronor.jedai.core.logger

import androidx.annotation.Keep
import com.fenronor.jedai.common.JedAILogsListener
import com.fenronor.jedai.core.internal.IntTables
import com.fenronor.jedai.core.internal.LogFormatter
import com.fenronor.jedai.core.internal.LoggerRegistry
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * Logger.getLogger returns the same Logger for the same name, so two instances built for one name
 * would share levels and handlers.
 */
public class JedAILogger(name: String) {

    private val logger: Logger = Logger.getLogger(name)
    /**
     * Guarded by synchronizing on the list itself, and its emptiness decides whether handler is
     * attached to logger.
     */
    private val listeners: ArrayList<JedAILogsListener> = ArrayList()
    /**
     * Receives only records that pass the logger's level check, because Logger.log filters before
     * calling handlers.
     */
    private val handler: Handler = object : Handler() {
        override fun publish(record: LogRecord?) {
            record?.let { logRecord ->
                synchronized(listeners) { ArrayList(listeners) }.forEach {
                    // formatMessage substitutes MessageFormat placeholders from the record's
                    // parameters: msg "count {0}" with param 5 yields "count 5".
                    it.onLog(logRecord.level, formatter.formatMessage(logRecord))
                }
            }
        }

        override fun flush() {
            // No need to flush
        }

        override fun close() {
            // No need to close
        }
    }.also { handler ->
        handler.formatter = LogFormatter()
    }

    // Reports a failure that happened while building a lazily supplied message.
    private fun onLogFailure(exception: Throwable) {
        // No Throwable is attached, so only the exception's message text is recorded, not its
        // stack trace.
        logger.log(Level.SEVERE, "Error in log message: ${exception.message}")
    }

    public fun error(msg: String, vararg param: Any) {
        // The vararg array binds to the Object[] overload, so each element fills the placeholder
        // with the same index.
        logger.log(Level.SEVERE, msg, param)
    }

    public fun error(function: () -> String) {
        // function() runs before logger.log checks the level, so the message is built even when
        // SEVERE is not loggable.
        runCatching {
            logger.log(Level.SEVERE, function())
        }.onFailure {
            onLogFailure(it)
        }
    }

    public fun error(function: () -> String, vararg param: Any) {
        runCatching {
            logger.log(Level.SEVERE, function(), param)
        }.onFailure {
            onLogFailure(it)
        }
    }

    /**
     * The record is built by hand because Logger has no overload taking both a Throwable and
     * parameters; the isLoggable check skips allocation when the record would be dropped.
     */
    public fun error(t: Throwable, msg: String, vararg param: Any) {
        val level = Level.SEVERE
        if (logger.isLoggable(level)) {
            val logRecord = LogRecord(level, msg)
            logRecord.thrown = t
            logRecord.parameters = param
            // Setting loggerName lets handlers and formatters see which logger emitted the record.
            logRecord.loggerName = logger.name
            logger.log(logRecord)
        }
    }

    public fun error(t: Throwable, function: () -> String) {
        // This overload is not wrapped in runCatching, so an exception from function reaches the
        // caller; the result goes to the vararg overload with an empty parameter array.
        error(t, function())
    }

    public fun info(msg: String, vararg param: Any) {
        logger.log(Level.INFO, msg, param)
    }

    public fun info(function: () -> String) {
        runCatching {
            logger.log(Level.INFO, function())
        }.onFailure {
            onLogFailure(it)
        }
    }

    public fun info(function: () -> String, vararg param: Any) {
        runCatching {
            logger.log(Level.INFO, function(), param)
        }.onFailure {
            onLogFailure(it)
        }
    }

    /**
     * Kotlin prefers a non-vararg overload, so a call with only a String binds here and no
     * parameter array is created.
     */
    public fun info(msg: String) {
        logger.log(Level.INFO, msg)
    }

    public fun warning(msg: String, vararg param: Any) {
        logger.log(Level.WARNING, msg, param)
    }

    public fun warning(function: () -> String) {
        runCatching {
            logger.log(Level.WARNING, function())
        }.onFailure {
            onLogFailure(it)
        }
    }

    public fun warning(function: () -> String, vararg param: Any) {
        runCatching {
            logger.log(Level.WARNING, function(), param)
        }.onFailure {
            onLogFailure(it)
        }
    }

    public fun warning(msg: String) {
        logger.log(Level.WARNING, msg)
    }

    public fun fine(msg: String, vararg param: Any) {
        logger.log(Level.FINE, msg, param)
    }

    public fun fine(function: () -> String) {
        runCatching {
            logger.log(Level.FINE, function())
        }.onFailure {
            onLogFailure(it)
        }
    }

    public fun fine(function: () -> String, vararg param: Any) {
        runCatching {
            logger.log(Level.FINE, function(), param)
        }.onFailure {
            onLogFailure(it)
        }
    }

    public fun fine(msg: String) {
        logger.log(Level.FINE, msg)
    }

    public fun finer(msg: String, vararg param: Any) {
        logger.log(Level.FINER, msg, param)
    }

    public fun finer(function: () -> String) {
        runCatching {
            logger.log(Level.FINER, function())
        }.onFailure {
            onLogFailure(it)
        }
    }

    public fun finer(function: () -> String, vararg param: Any) {
        runCatching {
            logger.log(Level.FINER, function(), param)
        }.onFailure {
            onLogFailure(it)
        }
    }

    public fun finer(msg: String) {
        logger.log(Level.FINER, msg)
    }

    public fun finest(msg: String, vararg param: Any) {
        logger.log(Level.FINEST, msg, param)
    }

    public fun finest(function: () -> String) {
        runCatching {
            logger.log(Level.FINEST, function())
        }.onFailure {
            onLogFailure(it)
        }
    }

    public fun finest(function: () -> String, vararg param: Any) {
        runCatching {
            logger.log(Level.FINEST, function(), param)
        }.onFailure {
            onLogFailure(it)
        }
    }

    public fun finest(msg: String) {
        logger.log(Level.FINEST, msg)
    }

    public fun setLevel(level: Level) {
        // Records below this level are discarded before they reach handler and listeners;
        // Level.OFF silences this logger.
        logger.level = level
    }

    public fun disableParentHandlers() {
        // Records stop propagating to ancestor handlers, including any on the companion logger
        // when this name lies under its namespace; listeners on this instance still receive them.
        logger.useParentHandlers = false
    }

    public fun addListener(listener: JedAILogsListener) {
        synchronized(listeners) {
            // The handler is added only on the move from zero to one listener, so it is registered
            // once however many listeners exist; the same listener added twice is stored twice and
            // called twice per record.
            if (listeners.isEmpty()) {
                logger.addHandler(handler)
            }
            listeners.add(listener)
        }
    }

    public fun removeListener(listener: JedAILogsListener) {
        synchronized(listeners) {
            // remove deletes one occurrence, and the handler is detached only once the list is
            // empty.
            listeners.remove(listener)

            if (listeners.isEmpty()) {
                logger.removeHandler(handler)
            }
        }
    }

    @Keep
    public companion object {
        /** Parent of every SDK logger; handlers added here receive all SDK log records. */
        @JvmField
        public val logger: Logger = Logger.getLogger("com.fenronor.jedai")

        /**
         * Eighteen keys: entries 0 to 15 are used once per round and 16 and 17 are applied after
         * the rounds; decodeTable works on a clone, so this array is never changed.
         */
        private val keyTable = intArrayOf(
            -1562445540, 1851218515, 1728183262, -2024351995, -1467360855, 1557315511,
            789368756, 1209106567, -425643264, 918358303, 536092834, 695380839, 1593089622, 1939356567, -1621747532,
            1146361912, 1454402354, -1867003519
        )

        // Decodes an encoded string table block by block with a 16-round Feistel network keyed by keyTable.
        private fun decodeTable(data: IntArray, length: Int): String {
            // IntTables keeps the index and both halves in shared fields, so this lock stops
            // concurrent decodes from overwriting each other's state.
            synchronized(IntTables.LOCK) {
                val block = CharArray(4)
                // Each Int holds two 16-bit chars, so data of 6 Ints gives 12 chars, which length
                // then trims; each block reads two Ints, so data.size must be even.
                val out = CharArray(data.size shl 1)
                val keys = keyTable.clone()
                IntTables.index = 0
                while (IntTables.index < data.size) {
                    val index = IntTables.index
                    block[0] = (data[index] shr 16).toChar()
                    block[1] = data[index].toChar()
                    block[2] = (data[index + 1] shr 16).toChar()
                    block[3] = data[index + 1].toChar()
                    IntTables.left = (block[0].code shl 16) + block[1].code
                    IntTables.right = (block[2].code shl 16) + block[3].code
                    // reverse is called on the cloned keys before the rounds and again after them.
                    IntTables.reverse(keys)
                    for (round in 0 until 16) {
                        IntTables.left = IntTables.left xor keys[round]
                        IntTables.right = IntTables.feistel(IntTables.left) xor IntTables.right
                        val swap = IntTables.left
                        IntTables.left = IntTables.right
                        IntTables.right = swap
                    }
                    // The swap from the last round is undone before keys 16 and 17 are XORed into
                    // the two halves.
                    val swap = IntTables.left
                    IntTables.left = IntTables.right
                    IntTables.right = swap
                    IntTables.right = swap xor keys[16]
                    IntTables.left = IntTables.left xor keys[17]
                    val left = IntTables.left
                    // ushr splits each 32-bit half into two chars without sign extension.
                    block[0] = (left ushr 16).toChar()
                    block[1] = left.toChar()
                    val right = IntTables.right
                    block[2] = (right ushr 16).toChar()
                    block[3] = right.toChar()
                    IntTables.reverse(keys)
                    val outIndex = IntTables.index
                    out[outIndex shl 1] = block[0]
                    out[(outIndex shl 1) + 1] = block[1]
                    out[(outIndex shl 1) + 2] = block[2]
                    out[(outIndex shl 1) + 3] = block[3]
                    // Advances two Ints per block; outIndex shl 1 maps Int index i to char index
                    // 2i, so the block at i = 2 writes chars 4 to 7.
                    IntTables.index = outIndex + 2
                }
                return String(out, 0, length)
            }
        }

        @Keep
        @JvmStatic
        public fun getLogger(name: String): JedAILogger {
            // Creates the registry on first use.
            if (LoggerRegistry.instance == null) {
                LoggerRegistry.instance = LoggerRegistry()
            }
            val registry = LoggerRegistry.instance

            // On a miss a candidate is built; putIfAbsent returns the value already stored or null
            // when candidate was inserted, and in both cases the stored instance is returned.
            var logger = registry.loggers[name]
            if (logger == null) {
                val candidate = JedAILogger(name)
                logger = registry.loggers.putIfAbsent(name, candidate)
                if (logger == null) {
                    logger = candidate
                }
            }
            return logger
        }

        @Keep
        @JvmStatic
        public fun getIntegrationLogger(): JedAILogger {
            // The name is decoded from a six-Int table trimmed to 11 chars, and intern returns the
            // canonical String instance.
            val name = decodeTable(intArrayOf(-1873904397, 2127768995, 74268259, -1716277853, 1366729710, -1915908100), 11).intern()
            return getLogger(name)
        }

        @Keep
        @JvmStatic
        public fun getLogger(clazz: Class<*>): JedAILogger {
            // Uses the binary class name, such as a.b.Outer$Inner for a nested class, so the
            // logger sits under its package in the dot-separated hierarchy.
            return getLogger(clazz.name)
        }
    }
}
