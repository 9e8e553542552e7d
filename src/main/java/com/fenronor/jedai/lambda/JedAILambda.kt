package com.fenronor.jedai.lambda

import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.api.LambdaEventListener
import com.fenronor.jedai.lambda.internal.LambdaEngine
import com.fenronor.jedai.lambda.internal.LambdaSetHolder
import java.io.File
import org.json.JSONObject

/**
 * [IJedAILambda] over a [LambdaEngine]; listeners live in the [set] the engine dispatches to.
 */
class JedAILambda(private val engine: LambdaEngine, private val set: LambdaSetHolder) : IJedAILambda {
    private val logger = JedAILogger.getLogger(JedAILambda::class.java)

    override fun setup() = engine.start()

    @Suppress("UNCHECKED_CAST")
    override fun registerListener(listener: LambdaEventListener) {
        (set.items as MutableSet<Any>).add(listener)
    }

    override fun unregisterListener(listener: LambdaEventListener) {
        set.items.remove(listener)
    }

    override fun registerApi(api: LambdaAPIBuilder) = engine.registerApi(api)

    override fun addScript(name: String, script: String): Pair<Boolean, String?> = try {
        engine.evaluate(script, "$name.js")
        true to null
    } catch (t: Throwable) {
        logger.error { "Failed to load script $name: ${t.message}" }
        false to (t.message ?: t.javaClass.simpleName)
    }

    override fun removeScript(objectName: String) {
        runCatching { engine.evaluate("delete globalThis[${JSONObject.quote(objectName)}];") }
    }

    /** A missing object or function is not an error: the call is skipped and null returned. */
    override fun invoke(objectName: String, functionName: String, argument: String?): Any? = try {
        engine.evaluate(
            "(typeof $objectName === 'object' && typeof $objectName.$functionName === 'function')" +
                " ? $objectName.$functionName(${argument ?: ""}) : undefined"
        )
    } catch (t: Throwable) {
        logger.error { "Failed to call $objectName.$functionName: ${t.message}" }
        engine.log(objectName, "error in $functionName: ${t.message}")
        null
    }

    override fun evaluateStringProperty(objectName: String, functionName: String): String? =
        evaluateStringInterpolation("$objectName.$functionName()")

    override fun evaluateStringInterpolation(expression: String): String? = try {
        engine.evaluate("(function(v){ return v === undefined || v === null ? null : String(v); })($expression)") as String?
    } catch (t: Throwable) {
        logger.error { "Failed to evaluate $expression: ${t.message}" }
        null
    }

    override fun log(storage: String, message: String) = engine.log(storage, message)

    override fun readAllLogs(storage: String): File = engine.readAllLogs(storage)

    override fun readAllStates(storage: String): String = engine.readAll(storage) ?: "{}"

    override fun cleanLambdaLog(storage: String) = engine.cleanLog(storage)

    override fun cleanLambdaState(storage: String) = engine.clean(storage)
}
