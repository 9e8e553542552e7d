/*
 * Turns one thread block of a text thread dump into JSON for reporting. A header regex reads the
 * thread name, priority, tid and state from the first line, and a frame regex pulls each indented
 * "at ..." line with the text in its parentheses. getAsArrayElement builds a per-thread entry with
 * frames capped at a limit and a dropped count, while getAsDetailsObject builds an error entry
 * with every frame and the first frame's location. The frame sequence is a getter, so each use
 * rescans the block from its start.
 */
package com.instabug.bganr

import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

internal class ThreadObject(private val threadBlock: String) {

    /**
     * find() runs once so the groups can be read later: 1 is the name, 2 the priority, 3 the tid
     * and 4 the state word. If the header does not match, group() throws, and isMain and
     * isTerminated then fall back to false.
     */
    private val attrsMatcher by lazy {
        Pattern.compile(
            """^"(.*)"(?: daemon)*(?: prio=(\d+))*(?: tid=(\d+))*(?: ([a-zA-Z]+))*(?: .*)*"""
        ).matcher(threadBlock).also {
            it.find()
        }
    }

    private val errorLocation: String?
        get() {
            return framesAndLocationSequence.firstOrNull()
                ?.second
                ?.let { location ->
                    if (location.matches(Regex("(.*):(.*)")))
                        return@let location
                    // Only the first frame is used. "Foo.java:12" is kept as is, "Native Method"
                    // becomes "Native Method:-2" and "Unknown Source" becomes "Unknown Source:-1".
                    location + ":" + if (location.equals("Native Method", ignoreCase = true)) -2 else -1
                }
        }

    private val framesAndLocationSequence: Sequence<Pair<String, String>>
        get() = sequence {
            // Frames need two leading spaces before "at". Group 1 is the whole frame, and group 2
            // is the text inside the parentheses at its end.
            Pattern.compile(""" {2}at (.*\((.*)\))""")
                .matcher(threadBlock)
                .runCatching {
                    while (find()) {
                        val formattedStacktrace = String.format("\t at %s\n", group(1))
                        val location = group(2)
                        yield(formattedStacktrace to location)
                    }
                }
        }

    private fun getStackTraceAndDroppedCount(frames: Int = Int.MAX_VALUE, errorName: String? = null): Pair<String, Int> {
        var allFramesCount = 0
        val stacktraceBuilder = StringBuilder().apply {
            if (errorName != null) {
                appendLine(errorName)
            }
            // onEach runs before filter, so frames past the limit are still counted. With 10
            // frames and a limit of 8, the first 8 are appended and 2 are reported as dropped. The
            // default limit gives 0.
            framesAndLocationSequence
                .onEach { allFramesCount++ }
                .filter { allFramesCount <= frames }
                .forEach { append(it.first) }
        }
        return stacktraceBuilder.toString() to ((allFramesCount - frames).takeIf { it > 0 } ?: 0)
    }

    @Throws(JSONException::class)
    fun getAsArrayElement(isMainThread: Boolean, stackFramesUpperLimit: Int): JSONObject {

        return JSONObject().apply {
            val container = threadMetaObject
            val (stacktrace, droppedFrames) = getStackTraceAndDroppedCount(frames = stackFramesUpperLimit)
            // This is true only when the header name is "main" and the caller also passes true.
            container.put("isMain", isMain && isMainThread)
            container.put("isCrashing", false)
            container.put("stackTrace", stacktrace)
            container.put("droppedFrames", droppedFrames)

            put("thread", container)
        }
    }

    @Throws(JSONException::class)
    fun getAsDetailsObject(message: String, exception: String): JSONObject = JSONObject().apply {
        put("thread", threadMetaObject)
        put("error", JSONObject().apply {
            put("name", message)
            put("exception", exception)
            put("stackTrace", getStackTraceAndDroppedCount(errorName = exception).first)
            errorLocation?.let { put("location", it) }
        })
    }

    val isMain: Boolean
        get() = attrsMatcher.runCatching { group(1)?.equals("main", ignoreCase = true) }
            .getOrDefault(false) ?: false

    val isTerminated: Boolean
        get() = attrsMatcher.runCatching { group(4)?.equals(Thread.State.TERMINATED.name, ignoreCase = true) }
            .getOrDefault(false) ?: false


    private val threadMetaObject: JSONObject
        get() {
            return JSONObject().apply {
                // The header is matched again here. Any missing group or non-numeric tid or
                // priority is left out, and a failed match puts none of these four keys.
                val metaObjectMatcher = Pattern.compile(
                    """^"(.*)"(?: daemon)*(?: prio=(\d+))*(?: tid=(\d+))*(?: ([a-zA-Z]+))*(?: .*)*"""
                ).matcher(threadBlock)
                metaObjectMatcher.find()
                metaObjectMatcher.runCatching {
                    group(1)?.let { name ->
                        put("threadName", name)
                    }

                    group(3)?.toLongOrNull()?.let { threadid ->
                        put("threadId", threadid)
                    }

                    group(2)?.toIntOrNull()?.let { priority ->
                        put("threadPriority", priority)
                    }

                    group(4)?.let { state ->
                        put("threadState", state)
                    }
                }

                // The first group="..." in the block is used. Because .* is greedy, the name runs
                // to the last quote on that line.
                val matcher = Pattern.compile("""group="(.*)"""").matcher(threadBlock)
                matcher.find()
                matcher.runCatching {
                    group(1)?.let { name ->
                        put("threadGroup", JSONObject().put("name", name))
                    }
                }
            }
        }
}
