/*
 * Builds the request URL for a location-based point-of-interest lookup and turns the JSON reply
 * into Poi objects. applyConfig must run before buildQueryUrl or parsePois, because it fills two
 * lateinit fields: the algorithm config that every query parameter and parsed record reads, and
 * the GoogleApi exposed as remoteApi. buildQueryUrl appends the location and config values as
 * query parameters to the config's url. parsePois screens out empty or listed payloads, then walks
 * a JSON array and hands each qualifying object to parsePoi. Query keys and JSON field names come
 * from two companion decoders that each guard shared state with their own lock.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.location.Location
import android.net.Uri
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.logger.JedAILogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.sign

/**
 * The constructor keeps context and factory only for applyConfig, while apiKeyHolder is handed out
 * unchanged through provideApiKeyHolder.
 */
internal class PoiQueryProvider(
    private val context: Context,
    private val factory: PoiApiFactory,
    private val apiKeyHolder: HasApiKey,
) : BasePoiProvider() {

    /**
     * Reading remoteApi before setGoogleApi or applyConfig throws
     * UninitializedPropertyAccessException, since the lateinit field is still unset.
     */
    private lateinit var googleApi: GoogleApi
    override val remoteApi: GoogleApi
        get() = googleApi

    override fun provideApiKeyHolder(): HasApiKey = apiKeyHolder
    override fun provideLogger(): JedAILogger = logger
    /**
     * buildQueryUrl and parsePoi read this through requireAlgorithmConfig on every use, so calling
     * them before a config is set throws the same lateinit exception.
     */
    private lateinit var algorithmConfig: PoiAlgorithmType1Config
    private fun requireAlgorithmConfig(): PoiAlgorithmType1Config = algorithmConfig
    private val logger = JedAILogger.getLogger(PoiQueryProvider::class.java)

    // Configure after creation
    fun setGoogleApi(api: GoogleApi) { googleApi = api }
    fun setAlgorithmConfig(config: PoiAlgorithmType1Config) { algorithmConfig = config }

    /**
     * The algorithm config is assigned before the API is created, so if the second cast to
     * RemoteCacheablePoiConfig fails with ClassCastException, the new algorithm config is already
     * in place while the old API stays. If the first cast fails, neither field changes.
     */
    fun applyConfig(config: PoiProviderConfig) {
        setAlgorithmConfig(config as PoiAlgorithmType1Config)
        setGoogleApi(factory.create(context, config as RemoteCacheablePoiConfig))
    }

    /**
     * Uri.Builder percent-encodes each name and value. Its built text is appended straight after
     * the config url, with no separator added here.
     */
    override fun buildQueryUrl(location: Location): String = Uri.Builder().apply {
        appendQueryParameter(decodeKeyed("", TextUtils.indexOf("", "", 0, 0) + 46639), location.latitude.toString())
        appendQueryParameter(decodeChars("", 2 - TextUtils.lastIndexOf("", '0', 0)), location.longitude.toString())
        // A positive typeLimit sends a single limit parameter. Zero or a negative value sends
        // separate small and big limits instead, so typeLimit 5 yields one limit parameter and
        // typeLimit 0 yields two.
        if (requireAlgorithmConfig().typeLimit > 0) appendQueryParameter(decodeChars("", 10 - Color.alpha(0)), requireAlgorithmConfig().typeLimit.toString())
        else {
            appendQueryParameter(decodeKeyed("", (KeyEvent.getMaxKeyCode() shr 16) + 22037), requireAlgorithmConfig().limitForSmallPois.toString())
            appendQueryParameter(decodeChars("", (KeyEvent.getMaxKeyCode() shr 16) + 9), requireAlgorithmConfig().limitForBigPois.toString())
        }
        // Radius, hint and version are always sent, each written with toString whatever its value.
        appendQueryParameter(decodeChars("", View.MeasureSpec.getSize(0) + 6), requireAlgorithmConfig().radius.toString())
        appendQueryParameter(decodeChars("", (ViewConfiguration.getKeyRepeatDelay() shr 16) + 4), requireAlgorithmConfig().hint.toString())
        appendQueryParameter(decodeKeyed("", 54906 - KeyEvent.getModifierMetaStateMask().toByte()), requireAlgorithmConfig().version.toString())

        // Append types filter if present
        requireAlgorithmConfig().typesFilter?.takeIf { it.isNotEmpty() }?.let { types ->
            appendQueryParameter(decodeChars("", TextUtils.indexOf("", "") + 5), types.joinToString(separator = decodeChars("", 1 - (ViewConfiguration.getWindowTouchSlop() shr 8))))
        }

        // Append brands filter if present
        requireAlgorithmConfig().brandsFilter?.takeIf { it.isNotEmpty() }?.let { brands ->
            appendQueryParameter(decodeKeyed("", 28387 - (ViewConfiguration.getEdgeSlop() shr 16)), brands.joinToString(separator = decodeChars("", KeyEvent.getDeadChar(0, 0) + 1)))
        }

        // Append names filter if present
        requireAlgorithmConfig().namesFilter?.takeIf { it.isNotEmpty() }?.let { names ->
            appendQueryParameter(decodeKeyed("", android.os.Process.getElapsedCpuTime().sign + 45130), names.joinToString(separator = decodeChars("", 1 - TextUtils.getOffsetAfter("", 0))))
        }

        // Append countries filter if present
        requireAlgorithmConfig().countriesFilter?.takeIf { it.isNotEmpty() }?.let { countries ->
            appendQueryParameter(decodeKeyed("", ImageFormat.getBitsPerPixel(0) + 49010), countries.joinToString(separator = decodeChars("", 49 - AndroidCharacter.getMirror('0').code)))
        }
    }.build().let { requireAlgorithmConfig().url + it }

    /**
     * Because the list fills one object at a time, a JSONException partway through returns the
     * Pois parsed before the failure rather than an empty list.
     */
    override fun parsePois(payload: String): List<Poi> {
        val pois = mutableListOf<Poi>()
        val isEmpty = isKnownPayload(payload)

        if (isEmpty) {
            // The substitute text is used only in the log message, so an empty payload still shows
            // something readable there.
            val shownPayload = if (payload.isEmpty()) decodeChars("", TextUtils.indexOf("", '0') + 13) else payload
            provideLogger().warning { "Illegal or empty value for payload: $shownPayload" }
            return pois
        }

        try {
            val jsonArray = JSONArray(payload)
            // Objects lacking the checked key are skipped without logging. An element that is not
            // an object makes getJSONObject throw, which ends the whole loop.
            for (i in 0 until jsonArray.length()) {
                val poiJson = jsonArray.getJSONObject(i)
                if (poiJson.has(decodeChars("", 10 - View.MeasureSpec.getSize(0)))) pois += parsePoi(poiJson)
            }
        } catch (e: JSONException) {
            // The entire raw payload goes into the error log, however large it is.
            provideLogger().error { "Exception thrown during JSON Parsing: ${e.message}, Raw JSON String: $payload" }
        }

        return pois
    }

    /**
     * parsePoi throws JSONException when the id field is present but not numeric, or when the
     * source field is missing. parsePois catches this, so one bad record drops itself and every
     * record after it.
     */
    private fun parsePoi(json: JSONObject): Poi {
        val placeId = (if (json.has(decodeChars("", (ExpandableListView.getPackedPositionGroup(0))+2))) json.getLong(decodeChars("", TextUtils.getTrimmedLength("") + 2)).toString() else "")
        val name = json.optString(decodeChars("", 4 - (ViewConfiguration.getPressedStateDuration() shr 16)))
        // An empty name, or one equal to the decoded text ignoring case, is replaced by a second
        // field. optString returns an empty string when that field is also missing.
        val finalName = name.takeIf { it.isNotEmpty() && !it.equals(decodeKeyed("", 33049 - Color.green(0)), ignoreCase = true) }
            ?: json.optString(decodeKeyed("", ExpandableListView.getPackedPositionForChild(0, 0).sign + 57638))

        val category = json.optString(decodeChars("", android.os.Process.getElapsedCpuTime().sign + 3), "")
        // Confidence and relevance default to 0.0 when absent or not numeric, and both are also
        // passed to buildPolygon below.
        val confidence = json.optDouble(decodeKeyed("", View.combineMeasuredStates(0, 0) + 46639), 0.0)
        val relevance = json.optDouble(decodeChars("", 3 - ExpandableListView.getPackedPositionType(0L)), 0.0)
        // A missing or non-numeric size becomes index 0 and is applied as poiSizeIndex after
        // construction.
        val size = json.optInt(decodeKeyed("", 39313 + (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)), 0)
        val source = json.getString(decodeChars("", 9 - TextUtils.indexOf("", '0', 0, 0)))
        val description = json.optString(decodeKeyed("", 4597 + TextUtils.indexOf("", "")), decodeChars("", (ViewConfiguration.getLongPressTimeout() shr 16) + 5))
        val links = json.optString(decodeKeyed("", 20144 + TextUtils.lastIndexOf("", '0', 0)), "")

        // When the polygon field is absent, buildPolygon receives null along with the confidence
        // and relevance values.
        val polygon = JedAISDKConfig.FenronorDefaultConfig.Services.buildPolygon(
            if (json.has(decodeKeyed("", 4050 - SystemClock.elapsedRealtime().sign))) JedAISDKConfig.FenronorDefaultConfig.Services.parsePolygon(json.getJSONObject(decodeKeyed("", 4050 + android.os.Process.getGidForName("")))) else null,
            confidence, relevance
        )

        // When the nested object is absent, both values stay null. When it is present but lacks a
        // key, optString gives an empty string instead.
        val albergoObj = json.optJSONObject(decodeKeyed("", 43853 + (android.os.Process.myTid() shr 22)))
        var albergo: String? = null
        var albergoType: String? = null
        if (albergoObj != null) {
            albergo = albergoObj.optString(decodeChars("", ExpandableListView.getPackedPositionForChild(0, 0).sign + 3))
            albergoType = albergoObj.optString(decodeChars("", 4 + (ViewConfiguration.getTouchSlop() shr 8)))
        }

        // The fourth argument is always an empty string, and the algorithm type id comes from the
        // current config rather than from the JSON.
        val poi = Poi(
            placeId,
            finalName,
            category,
            "",
            source,
            description,
            links,
            confidence,
            relevance,
            polygon,
            requireAlgorithmConfig().algorithmType.algorithmTypeId, albergo,
            (albergoType),
        ).apply { poiSizeIndex = size }
        return poi
    }

    // True when the payload is empty or one of the values treated as illegal
    private fun isKnownPayload(payload: String): Boolean {
        // Matching uses exact, case-sensitive equality, so a listed value with surrounding
        // whitespace is not caught here and goes on to JSON parsing.
        return if (payload.isEmpty() || payload == decodeChars("", 6 - SystemClock.uptimeMillis().sign) || payload == decodeKeyed("", 33048 - TextUtils.lastIndexOf("", '0', 0)) || payload == decodeChars("", 1 - TextUtils.indexOf("", '0', 0, 0)) || payload == (decodeKeyed("", 6007 - (android.os.Process.myTid() shr 22)))) true
        else {
            false
        }
    }

    /**
     * Both decoders keep their loop index and key in shared holder objects, so each decoder runs
     * under its own lock to stop concurrent calls from overwriting another call's index.
     */
    private companion object {
        // Key words of the TEA-style block decoder
        private const val TEA_KEY_0 = '\u2726'
        private const val TEA_KEY_1 = '\u5940'
        private const val TEA_KEY_2 = '\uae9a'
        private const val TEA_KEY_3 = '\uca03'

        // Mask of the XOR decoder
        private const val XOR_MASK = -1503163933936835187L

        // Decodes an obfuscated literal by XOR with a position-dependent key
        private fun decodeKeyed(encoded: String, key: Int): String {
            // Each char at index i is XORed with key times i and then with the mask, keeping only
            // the low 16 bits. At index 0 the key term is zero, so the first char depends on the
            // mask alone.
            val chars = encoded.toCharArray()
            return synchronized(XorDecoderState.lock) {
                XorDecoderState.key = key
                val decoded = CharArray(chars.size)
                XorDecoderState.index = 0
                while (XorDecoderState.index < chars.size) {
                    val index = XorDecoderState.index
                    decoded[index] = ((chars[index].code xor (XorDecoderState.key * index)).toLong() xor XOR_MASK).toInt().toChar()
                    XorDecoderState.index++
                }
                String(decoded)
            }
        }

        // Decodes an obfuscated literal two chars at a time and keeps the first `length` chars
        private fun decodeChars(encoded: String, length: Int): String {
            // The input is handled in two-char blocks, each run through 16 inverse rounds whose
            // arithmetic is done on Int and truncated back to 16-bit chars.
            val chars = encoded.toCharArray()
            return synchronized(TeaDecoderState.lock) {
                val decoded = CharArray(chars.size)
                TeaDecoderState.index = 0
                val block = CharArray(2)
                while (TeaDecoderState.index < chars.size) {
                    var index = TeaDecoderState.index
                    block[0] = chars[index]
                    index++
                    block[1] = chars[index]
                    // The round sum starts at 58224 and drops by 40503 each round, so after the
                    // first round it is 17721.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val high = block[1].code
                        val low = block[0].code
                        // The second char is recovered first from the old first char, then the
                        // first char from the new second char. Swapping these steps would not undo
                        // the encoding.
                        val newHigh = (high - ((low + sum) xor ((low shl 4) + TEA_KEY_2.code) xor ((low ushr 5) + TEA_KEY_3.code))).toChar()
                        block[1] = newHigh
                        val mix = (newHigh.code + sum) xor ((newHigh.code shl 4) + TEA_KEY_0.code)
                        block[0] = (low - (((newHigh.code ushr 5) + TEA_KEY_1.code) xor mix)).toChar()
                        sum -= 40503
                    }
                    val start = TeaDecoderState.index
                    decoded[start] = block[0]
                    decoded[start + 1] = block[1]
                    TeaDecoderState.index = start + 2
                }
                // length must lie between 0 and the input length, and the trailing chars beyond it
                // are discarded.
                String(decoded, 0, length)
            }
        }
    }
}
