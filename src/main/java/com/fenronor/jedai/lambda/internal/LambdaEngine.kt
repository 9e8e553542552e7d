package com.fenronor.jedai.lambda.internal

import android.content.Context
import app.cash.quickjs.QuickJs
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.api.LambdaEvent
import com.fenronor.jedai.lambda.api.LambdaEventListener
import com.fenronor.jedai.lambda.state.State
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * Runs campaign scripts in a QuickJS context. Scripts reach the SDK through three globals:
 * `__jema.emit(identifier, json)` / `__jema.log(storage, text)`, `__state` ([State]) and the
 * registered [LambdaAPIBuilder] instances. Emitted events go to the listeners in [set]. A QuickJS
 * context is single-threaded, so every use of it runs on the engine's own thread (directly when
 * already there, e.g. from a script's host call).
 */
class LambdaEngine(
    private val api: JedAIApiInternal,
    private val set: LambdaSetHolder,
    sharedPreferencesFactory: ISharedPreferencesFactory,
    private val systemTime: SystemTime,
    private val context: Context
) : State {
    /** What scripts call on `__jema`. */
    interface Host {
        fun emit(identifier: String, userObject: String)
        fun log(storage: String, message: String)
    }

    private val logger = JedAILogger.getLogger(LambdaEngine::class.java)
    private val preferences by lazy { sharedPreferencesFactory.getPreferences("JemaLambdaState") }
    private val apis = LinkedHashMap<String, LambdaAPIBuilder>()
    private var quickJs: QuickJs? = null
    @Volatile
    private var engineThread: Thread? = null
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "JedAILambdaEngine").also { engineThread = it }
    }

    private fun <T> onEngine(block: () -> T): T =
        if (Thread.currentThread() === engineThread) block()
        else try {
            executor.submit(Callable { block() }).get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }

    private val host = object : Host {
        override fun emit(identifier: String, userObject: String) = dispatch(identifier, userObject)
        override fun log(storage: String, message: String) = this@LambdaEngine.log(storage, message)
    }

    fun start() = onEngine {
        quickJs?.close()
        quickJs = QuickJs.create().also { js ->
            js.set("__jema", Host::class.java, host)
            js.set("__state", State::class.java, this)
            apis.values.forEach { bind(js, it) }
        }
    }

    fun registerApi(builder: LambdaAPIBuilder) = onEngine {
        apis[builder.getKey()] = builder
        quickJs?.let { bind(it, builder) }
        Unit
    }

    private fun bind(js: QuickJs, builder: LambdaAPIBuilder) {
        val instance = builder.provideInstance()
        // QuickJS binds an object through one of its interfaces: the first one that is not the builder's.
        @Suppress("UNCHECKED_CAST")
        val type = instance.javaClass.interfaces.first { it != LambdaAPIBuilder::class.java } as Class<Any>
        js.set(builder.getKey(), type, instance)
        js.evaluate(builder.generate(), builder.getKey())
    }

    /** Evaluates [script]; throws on a script error or when the engine is not started. */
    fun evaluate(script: String, fileName: String = "lambda.js"): Any? = onEngine {
        (quickJs ?: throw IllegalStateException("Lambda engine not started")).evaluate(script, fileName)
    }

    private fun dispatch(identifier: String, userObjectJson: String) {
        val userObject = runCatching { toMap(JSONObject(userObjectJson)) }.getOrElse {
            logger.error { "Invalid user object for lambda event $identifier: ${it.message}" }
            return
        }
        val event = LambdaEvent(identifier, userObject)
        set.items.toList().forEach { (it as LambdaEventListener).onLambdaEvent(event) }
    }

    private fun toMap(json: JSONObject): Map<String, Any> = json.keys().asSequence().associateWith { key ->
        when (val value = json.get(key)) {
            is JSONObject -> toMap(value)
            is org.json.JSONArray -> (0 until value.length()).map { value.get(it) }
            else -> value
        }
    }

    private fun logFile(storage: String) =
        File(File(context.filesDir, "jema/lambda_logs").apply { mkdirs() }, "$storage.log")

    fun log(storage: String, message: String) {
        runCatching { logFile(storage).appendText("${systemTime.currentTimeMillis()} $message\n") }
            .onFailure { logger.error { "Failed to write lambda log of $storage: ${it.message}" } }
    }

    fun readAllLogs(storage: String): File = logFile(storage).apply { if (!exists()) createNewFile() }

    fun cleanLog(storage: String) {
        logFile(storage).delete()
    }

    private fun stateKey(scope: String, key: String) = "$scope/$key"

    override fun read(scope: String, key: String): String? = preferences.getString(stateKey(scope, key), null)

    /** All values of [scope] as a JSON object, or null when it holds none. */
    override fun readAll(scope: String): String? {
        val values = preferences.all.filterKeys { it.startsWith("$scope/") }
        if (values.isEmpty()) return null
        return JSONObject(values.mapKeys { it.key.removePrefix("$scope/") }).toString()
    }

    override fun write(scope: String, key: String, value: String) {
        preferences.edit().putString(stateKey(scope, key), value).apply()
    }

    override fun remove(scope: String, key: String) {
        preferences.edit().remove(stateKey(scope, key)).apply()
    }

    override fun clean(scope: String) {
        val editor = preferences.edit()
        preferences.all.keys.filter { it.startsWith("$scope/") }.forEach { editor.remove(it) }
        editor.apply()
    }
}
