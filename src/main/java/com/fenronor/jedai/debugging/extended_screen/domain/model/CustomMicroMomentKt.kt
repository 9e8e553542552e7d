/*
 * Converts between typed parameter maps and lists of Moment. Four map extensions wrap each entry
 * as the matching Moment subtype for CustomMicroMoment.toMomentUi. getBooleanParams goes the other
 * way for booleans only.
 */
@file:JvmName("CustomMicroMomentKt")

package com.fenronor.jedai.debugging.extended_screen.domain.model

/**
 * Keeps only BooleanMoment entries and drops the other subtypes silently. If a name repeats, the
 * later value wins.
 */
internal fun getBooleanParams(list: List<Moment>): HashMap<String, Boolean> {
    val boolParams: MutableMap<String, Boolean> = mutableMapOf()
    list.forEach {
        when (it) {
            is Moment.BooleanMoment -> boolParams[it.name] = it.value
            else -> {
                // ignored
            }
        }
    }
    return HashMap(boolParams)
}

internal fun Map<String, Boolean>.toBooleanMoments(): List<Moment> {
    val booleanMoments: MutableList<Moment> = mutableListOf()
    for (booleanParam in this) {
        booleanMoments.add(Moment.BooleanMoment(booleanParam.key, booleanParam.value))
    }
    // Returns a read-only list, so callers cannot change the builder list.
    return booleanMoments.toList()
}

internal fun Map<String, PointLanLng>.toLocationMoments(): List<Moment> {
    val locationMoments: MutableList<Moment> = mutableListOf()
    for (locationParam in this) {
        locationMoments.add(Moment.LocationMoment(locationParam.key, locationParam.value))
    }
    return locationMoments.toList()
}

internal fun Map<String, String>.toTextMoments(): List<Moment> {
    val textMoments: MutableList<Moment> = mutableListOf()
    for (textParam in this) {
        textMoments.add(Moment.TextMoment(textParam.key, textParam.value))
    }
    return textMoments.toList()
}

internal fun Map<String, Float>.toNumericMoments(): List<Moment> {
    val numericMoments: MutableList<Moment> = mutableListOf()
    for (numericParam in this) {
        numericMoments.add(Moment.NumericMoment(numericParam.key, numericParam.value.toFloat()))
    }
    return numericMoments.toList()
}
