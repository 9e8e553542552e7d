package com.fenronor.jedai.lambda

import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.api.LambdaEventListener
import java.io.File

/** The campaign script engine: scripts, their calls, logs, state and emitted events. */
interface IJedAILambda {
    /** Starts the engine; earlier scripts are dropped. */
    fun setup()

    fun registerListener(listener: LambdaEventListener)

    fun unregisterListener(listener: LambdaEventListener)

    /** Binds a native API for the scripts and evaluates its wrapper script. */
    fun registerApi(api: LambdaAPIBuilder)

    /** Evaluates a script; the second value is the error text when it fails. */
    fun addScript(name: String, script: String): Pair<Boolean, String?>

    /** Removes the global object a script defined under [objectName]. */
    fun removeScript(objectName: String)

    /** Calls objectName.functionName(argument), argument being JSON text or null; null on failure. */
    fun invoke(objectName: String, functionName: String, argument: String?): Any?

    /** The string value of objectName.functionName(), or null when it fails or is undefined. */
    fun evaluateStringProperty(objectName: String, functionName: String): String?

    /** The string value of a script expression, or null when it fails or is undefined. */
    fun evaluateStringInterpolation(expression: String): String?

    fun log(storage: String, message: String)

    fun readAllLogs(storage: String): File

    fun readAllStates(storage: String): String

    fun cleanLambdaLog(storage: String)

    fun cleanLambdaState(storage: String)
}
