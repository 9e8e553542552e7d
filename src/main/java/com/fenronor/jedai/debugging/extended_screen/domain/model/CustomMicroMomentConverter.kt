/*
 * Turns each typed parameter map into one flat string and back. Each writer emits every entry
 * followed by a comma. Each reader splits on commas, skips empty pieces such as the one after the
 * final comma, and splits each piece at its first '|'. Round trips rely on keys having no '|' and
 * on no key or value containing ','.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.model

// Parameters are stored as "key|value," entries; points as "lat&lng".
object CustomMicroMomentConverter {
    @JvmStatic
    fun numericParamsToString(params: Map<String, Float>): String {
        val builder = StringBuilder()
        params.map {
            builder.append(it.key).append("|").append(it.value).append(",")
        }
        // trim removes only surrounding whitespace, so the trailing comma stays. For example,
        // {a=1.5, b=2.0} becomes "a|1.5,b|2.0,".
        return builder.toString().trim()
    }

    @JvmStatic
    fun stringToNumericParams(string: String): Map<String, Float> {
        val numericParams: MutableMap<String, Float> = mutableMapOf()
        val rawParams = string.split(",")
        rawParams.forEach {
            if (it.isNotEmpty()) {
                val name = it.substringBefore("|")
                // A value that does not parse is stored as -1. For example, "a|x" yields a=-1.0.
                val data = it.substringAfter("|").toFloatOrNull() ?: -1f

                numericParams[name] = data
            }
        }
        // If a key repeats, the later entry overwrites the earlier one in the returned map.
        return HashMap(numericParams)
    }

    @JvmStatic
    fun textParamsToString(params: Map<String, String>): String {
        val builder = StringBuilder()
        params.map {
            builder.append(it.key).append("|").append(it.value).append(",")
        }
        // Unlike the other writers, this one does not trim, so whitespace at the ends of text
        // values is kept.
        return builder.toString()
    }

    @JvmStatic
    fun stringToTextParams(string: String): Map<String, String> {
        val textParams: MutableMap<String, String> = mutableMapOf()
        val rawParams = string.split(",")
        rawParams.forEach {
            if (it.isNotEmpty()) {
                val name = it.substringBefore("|")
                // A piece with no '|' has the whole piece used as both name and value. For
                // example, "abc" yields abc=abc.
                val data = it.substringAfter("|")
                textParams[name] = data
            }
        }
        return HashMap(textParams)
    }


    @JvmStatic
    fun booleanParamsToString(params: Map<String, Boolean>): String {
        val builder = StringBuilder()
        params.map {
            builder.append(it.key).append("|").append(it.value).append(",")
        }
        return builder.trim().toString()
    }

    @JvmStatic
    fun stringToBooleanParams(string: String): Map<String, Boolean> {
        val booleanParams: MutableMap<String, Boolean> = mutableMapOf()
        val rawParams = string.split(",")
        rawParams.forEach {
            if (it.isNotEmpty()) {
                val name = it.substringBefore("|")
                // Only the exact strings "true" and "false" parse. Anything else, including
                // "True", becomes false.
                val data = it.substringAfter("|").toBooleanStrictOrNull() ?: false
                booleanParams[name] = data
            }
        }
        return HashMap(booleanParams)
    }

    @JvmStatic
    fun locationParametersToString(params: Map<String, PointLanLng>): String {
        val builder = StringBuilder()
        params.map {
            builder.append(it.key).append("|").append(pointLanLngToString(it.value)).append(",")
        }
        return builder.trim().toString()
    }

    @JvmStatic
    fun stringToLocationParameters(string: String): Map<String, PointLanLng> {
        val locationParameters: MutableMap<String, PointLanLng> = mutableMapOf()
        val rawParams = string.split(",")
        rawParams.forEach {
            if (it.isNotEmpty()) {
                val pointString = it.substringAfter("|")
                // The text after the first '|' must be "lat&lng". It is parsed by
                // stringToPointLanLng.
                locationParameters[it.substringBefore("|")] =
                    stringToPointLanLng(pointString)
            }
        }
        return HashMap(locationParameters)
    }

    @JvmStatic
    fun pointLanLngToString(pointLanLng: PointLanLng): String = "${pointLanLng.lat}&${pointLanLng.lng}"

    @JvmStatic
    fun stringToPointLanLng(string: String): PointLanLng = PointLanLng(
        lat = string.substringBefore("&").toDouble(),
        lng = string.substringAfter("&").toDouble()
    )
}
