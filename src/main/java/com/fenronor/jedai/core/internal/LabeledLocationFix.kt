package com.fenronor.jedai.core.internal

import android.location.Location

class LabeledLocationFix private constructor(
    idIn: Long,
    timeIn: Long,
    sequenceIn: Long,
    latitudeIn: Double,
    longitudeIn: Double,
    accuracyIn: Float,
    altitudeIn: Double,
    speedIn: Float,
    bearingIn: Float,
    providerIn: String,
    sourceIn: String?,
    tagIn: String?,
    weightIn: Double,
    countIn: Int,
    label1In: String?,
    label2In: String?,
    label3In: String?,
    label4In: String?,
    label5In: String?,
    offsetIn: Float
) {

    constructor(
        idIn: Long,
        timeIn: Long,
        sequenceIn: Long,
        extraIn: Long,
        latitudeIn: Double,
        longitudeIn: Double,
        accuracyIn: Float,
        altitudeIn: Double,
        speedIn: Float,
        bearingIn: Float,
        providerIn: String,
        sourceIn: String?,
        tagIn: String?,
        weightIn: Double,
        countIn: Int,
        label1In: String?,
        label2In: String?,
        label3In: String?,
        label4In: String?,
        label5In: String?
    ) : this(
        idIn, timeIn, sequenceIn, latitudeIn, longitudeIn, accuracyIn, altitudeIn, speedIn, bearingIn,
        providerIn, sourceIn, tagIn, weightIn, countIn, label1In, label2In, label3In, label4In, label5In, offsetIn = 0f
    )

    val id:Long = idIn
        get(){
            return field
        }
    val sequence:Long = sequenceIn
        get(){
            return field
        }
    val location:Location = Location(providerIn)
        get(){
            return field
        }
    val time:Long
        get(){
            return  location.time
        }
    val accuracy:Float
        get(){
            return location.accuracy
        }
    val source:String? = sourceIn
        get(){
            return field
        }
    var offset:Float = offsetIn
        get(){
            return field
        }
        set(value) {
            field = value
        }

    val tag:String? = tagIn
        get(){
            return field
        }
    val weight:Double = weightIn
        get(){
            return field
        }
    var count:Int = countIn
        get(){
            return field
        }
        set(value) {
            field = value
        }
    val label1:String? = label1In
        get(){
            return field
        }
    val label2:String? = label2In
        get(){
            return field
        }
    val label3:String? = label3In
        get(){
            return field
        }
    val label4:String? = label4In
        get(){
            return field
        }
    val label5:String? = label5In
        get(){
            return field
        }
    init {
        location.latitude = latitudeIn
        location.longitude = longitudeIn
        location.altitude = altitudeIn
        location.accuracy = accuracyIn
        location.speed = speedIn
        location.bearing = bearingIn
        location.time = timeIn
    }
}
