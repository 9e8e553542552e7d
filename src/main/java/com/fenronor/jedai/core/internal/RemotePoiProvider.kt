/*
 * Fetches points of interest near a device location. It formats a request URL from a type-11
 * algorithm config and turns the JSON reply into Poi objects. initialize must run before any other
 * member: it stores the algorithm config that buildUrl and parsePoi read, and it creates the
 * GoogleApi that the base class reaches through googleApi. parsePois walks one nested object and
 * array in the reply and hands each element to parsePoi. JSON member names are built at run time
 * by two private character decoders whose working state sits in the shared CharCodec and
 * MixedState objects.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.location.Location

import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType11Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.logger.JedAILogger

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class RemotePoiProvider(
    context: Context,
    googleApiFactory: GoogleApiFactory,
    apiKeyHolder: HasApiKey
) : BasePoiProvider() {
    private val context: Context = context
    private val googleApiFactory: GoogleApiFactory = googleApiFactory
    private val apiKeyHolder: HasApiKey = apiKeyHolder
    /**
     * lateinit, so reading googleApi before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleApiInstance: GoogleApi
    private lateinit var algorithmConfig: PoiAlgorithmType11Config
    private val loggerInstance: JedAILogger = JedAILogger.getLogger(RemotePoiProvider::class.java)

    /**
     * The config must implement both PoiAlgorithmType11Config and RemoteCacheablePoiConfig, or a
     * ClassCastException is thrown. algorithmConfig is assigned before the second cast, so if that
     * cast fails, algorithmConfig is set but the GoogleApi is not.
     */
    fun initialize(config: PoiProviderConfig) {
        algorithmConfig = config as PoiAlgorithmType11Config

        setGoogleApi(
            googleApiFactory.createGoogleApi(
                context,
                config as RemoteCacheablePoiConfig
            )
        )
    }

    override val apiKeyProvider: HasApiKey
        get() = apiKeyHolder

    override val googleApi: GoogleApi
        get() = googleApiInstance

    override val logger: JedAILogger
        get() = loggerInstance

    /**
     * Format arguments are positional: latitude, longitude, client id, client secret and then
     * radius, so the url template must consume them in that order. Locale.ENGLISH keeps a '.'
     * decimal separator, so a latitude prints as 52.5 and not as 52,5 under a German default
     * locale.
     */
    override fun buildUrl(location: Location): String {
        return String.format(
            Locale.ENGLISH,
            algorithmConfig.url,
            location.latitude, location.longitude,
            algorithmConfig.clientID,
            algorithmConfig.clientSecret,
            algorithmConfig.searchRadius
        )
    }

    /**
     * Returns an empty list for an empty string or when either nested member is absent. On a
     * JSONException the error and raw text are logged, and POIs added before the failure are still
     * returned, so a bad third venue leaves two in the list.
     */
    override fun parsePois(json: String): List<Poi> {
        val pois: MutableList<Poi> = ArrayList()
        if (json.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(json)
                // optJSONObject yields null when the member is missing or is not an object, and
                // the elvis then returns the still-empty list.
                val response = jsonObject.optJSONObject(decodeWithKey("", 8, 90.toByte()))
                    ?: return pois

                val venues = response.optJSONArray(decodeWithKey("", 6, 98.toByte()))
                    ?: return pois

                for (i in 0 until venues.length()) {
                    // getJSONObject throws for a non-object element, and that exception is caught
                    // below, which ends the loop early.
                    val venue = venues.getJSONObject(i)
                    val poi: Poi = parsePoi(venue)
                    pois.add(poi)
                }
            } catch (exception: JSONException) {
                logger.error { "Exception thrown during JSON Parsing: ${exception.message}, Raw JSON String: $json" }
            }
        }
        return pois
    }

    /**
     * The name, id and location object, and the two coordinates, are read with get* calls, so any
     * of them missing throws a JSONException that surfaces in parsePois. Categories are optional,
     * and only the first entry is used.
     */
    private fun parsePoi(venue: JSONObject): Poi {
        val poiName = venue.getString(decodeWithKey("", 2, 43.toByte()))
        val id = venue.getString(decodeChars("", 4))
        val categories = venue.optJSONArray(decodeWithKey("", 10, 5.toByte()))
        var categoryID = ""
        var categoryName: String? = ""
        var category: String? = ""
        if (categories != null) {
            val categoryJSONObject = categories.optJSONObject(0)
            if (categoryJSONObject != null) {
                // The elvis covers a null from the Java platform type, so categoryID is never
                // null.
                categoryID = categoryJSONObject.optString(decodeChars("", 4)) ?: ""
                if (categoryID.isNotEmpty()) {
                    // A lookup miss leaves categoryName null, and the branch below then sets
                    // category to "". A hit whose name is not in the category mapping leaves
                    // category null.
                    categoryName = TypeRepository.JEDAI_TYPE_TRANSLATE_MAP[categoryID]
                    category = if (!categoryName.isNullOrEmpty()) {
                        JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY[categoryName]
                    } else {
                        ""
                    }
                }
            }
        }
        val locationData = venue.getJSONObject(decodeWithKey("", 8, 115.toByte()))
        val lat = locationData.getDouble(decodeChars("", 3))
        val lon = locationData.getDouble(decodeWithKey("", 3, 5.toByte()))
        // The constructor is positional: empty strings and nulls fill the slots this provider does
        // not supply, and the algorithm type id records which algorithm produced the POI.
        return Poi(
            poiName,
            id,
            categoryID,
            "",
            categoryName,
            category,
            "",
            lat,
            lon,
            null,
            algorithmConfig.algorithmType.algorithmTypeId,
            null,
            null
        )
    }

    /**
     * These fixed addends feed decodeChars' round function, together with confusionSubKey2 to
     * confusionSubKey4.
     */
    private val confusionSubKey1: Int = 4376
    private val confusionSubKey2: Int = 60425
    /**
     * This is the lookup grid for decodeWithKey, read at index row * confusionSizeKey0 + col.
     */
    private val precharArray: CharArray = charArrayOf()
    private val confusionSubKey4: Int = 56868
    private val confusionSubKey3: Int = 15433
    private fun setGoogleApi(googleApi: GoogleApi) {
        googleApiInstance = googleApi
    }

    /**
     * The grid width: decodeWithKey splits each char code into row = code / width and col = code %
     * width.
     */
    private val confusionSizeKey0: Int = 6

    // Decodes an obfuscated string with a 16-round block cipher over pairs of chars.
    private fun decodeChars(inputString: String, outputSize: Int): String {
        val charCount = outputSize
        val charsThree = inputString.toCharArray()
        // CharCodec.index is shared state, so the lock keeps concurrent decodes from overwriting
        // each other's position.
        synchronized(CharCodec.lock) {
            val result = CharArray(charsThree.size)
            CharCodec.index = 0
            val block = CharArray(2)
            var round: Int
            // Chars are consumed two at a time as one block, so an odd-length input would index
            // past the end.
            while (CharCodec.index < charsThree.size) {
                block[0] = charsThree[CharCodec.index]
                block[1] = charsThree[CharCodec.index + 1]
                var ckr1 = 58224
                round = 0
                while (round < 16) {
                    // Kotlin binds + tighter than infix xor, so this computes ((b0 shl 4) + k2)
                    // xor (b0 + ckr1) xor ((b0 ushr 5) + k3). Conversion to Char then keeps the
                    // low 16 bits.
                    block[1] =
                        (block[1].code - ((block[0].code shl 4) + confusionSubKey2 xor block[0].code + ckr1 xor (block[0].code ushr 5) + confusionSubKey3)).toChar()
                    block[0] =
                        (block[0].code - ((block[1].code shl 4) + confusionSubKey4 xor block[1].code + ckr1 xor (block[1].code ushr 5) + confusionSubKey1)).toChar()
                    // The round value falls by a fixed step each round, and both halves use the
                    // value current for that round.
                    ckr1 -= 0x9e37
                    round++
                }
                result[CharCodec.index] = block[0]
                result[CharCodec.index + 1] = block[1]
                CharCodec.index += 2
            }
            // result may hold an extra padding char, and only the first outputSize chars are
            // returned.
            return String(result, 0, charCount)
        }
    }

    // Decodes an obfuscated string with a digraph substitution table and a final xor.
    private fun decodeWithKey(
        inputText: String,
        bufferSize: Int,
        key: Byte
    ): String {
        val textChars = inputText.toCharArray()

        // MixedState's fields are shared, so the lock serialises every decode that touches them.
        synchronized(MixedState.lock) {
            val decoded = CharArray(bufferSize)
            val pairLimit: Int

            // An odd length leaves the last char without a partner, so it is only shifted down by
            // key. With bufferSize 3, pairLimit is 2 and index 2 takes this path.
            if (bufferSize % 2 != 0) {
                pairLimit = bufferSize - 1
                decoded[pairLimit] = (textChars[pairLimit].code - key).toChar()
            } else {
                pairLimit = bufferSize
            }

            if (pairLimit > 1) {
                MixedState.index = 0
                while (MixedState.index < pairLimit) {
                    MixedState.first = textChars[MixedState.index]
                    MixedState.second = textChars[MixedState.index + 1]

                    // A pair of identical chars skips the grid: each char simply has key
                    // subtracted.
                    if (MixedState.first == MixedState.second) {
                        decoded[MixedState.index] = (MixedState.first.code - key).toChar()
                        decoded[MixedState.index + 1] =
                            (MixedState.second.code - key).toChar()
                    } else {
                        // Example: code 20 with width 6 gives row 3 and col 2.
                        MixedState.row1 = MixedState.first.code / confusionSizeKey0
                        MixedState.col1 = MixedState.first.code % confusionSizeKey0
                        MixedState.row2 = MixedState.second.code / confusionSizeKey0
                        MixedState.col2 = MixedState.second.code % confusionSizeKey0

                        // In the same column, each row steps back one with wrap-around, so (0 + 6
                        // - 1) % 6 moves row 0 to row 5.
                        if (MixedState.col1 == MixedState.col2) {
                            MixedState.row1 =
                                (MixedState.row1 + confusionSizeKey0 - 1) % confusionSizeKey0
                            MixedState.row2 =
                                (MixedState.row2 + confusionSizeKey0 - 1) % confusionSizeKey0
                            decoded[MixedState.index] =
                                precharArray[MixedState.row1 * confusionSizeKey0 + MixedState.col1]
                            decoded[MixedState.index + 1] =
                                precharArray[MixedState.row2 * confusionSizeKey0 + MixedState.col2]
                        } else if (MixedState.row1 == MixedState.row2) {
                            MixedState.col1 =
                                (MixedState.col1 + confusionSizeKey0 - 1) % confusionSizeKey0
                            MixedState.col2 =
                                (MixedState.col2 + confusionSizeKey0 - 1) % confusionSizeKey0
                            decoded[MixedState.index] =
                                precharArray[MixedState.row1 * confusionSizeKey0 + MixedState.col1]
                            decoded[MixedState.index + 1] =
                                precharArray[MixedState.row2 * confusionSizeKey0 + MixedState.col2]
                        } else {
                            decoded[MixedState.index] =
                                precharArray[MixedState.row1 * confusionSizeKey0 + MixedState.col2]
                            decoded[MixedState.index + 1] =
                                precharArray[MixedState.row2 * confusionSizeKey0 + MixedState.col1]
                        }
                    }
                    MixedState.index += 2
                }
            }

            // Every char gets the same final xor, including those from the subtraction paths.
            for (i in 0 until bufferSize) {
                decoded[i] =
                    (decoded[i].code xor 0x359A).toChar()
            }

            return String(decoded)
        }
    }
}
