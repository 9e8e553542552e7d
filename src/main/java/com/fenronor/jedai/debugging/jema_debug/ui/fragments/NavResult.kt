package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.os.Parcel
import android.os.Parcelable

/**
 * Result a location-picking screen hands back under the "LOCATION" key: the chosen location as a
 * geohash, or Canceled when nothing was chosen.
 */
sealed class NavResult : Parcelable {
    override fun describeContents(): Int = 0

    data class OK(val geoHash: String) : NavResult() {
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(geoHash)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OK> = object : Parcelable.Creator<OK> {
                override fun createFromParcel(parcel: Parcel) = OK(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<OK>(size)
            }
        }
    }

    object Canceled : NavResult() {
        override fun writeToParcel(out: Parcel, flags: Int) = Unit

        @JvmField
        val CREATOR: Parcelable.Creator<Canceled> = object : Parcelable.Creator<Canceled> {
            override fun createFromParcel(parcel: Parcel) = Canceled
            override fun newArray(size: Int) = arrayOfNulls<Canceled>(size)
        }
    }
}
