/*
 * Wraps a stat type name so it can pass through a Parcel, and resolves it to its microsegment
 * group only when asked.
 */
package com.fenronor.jedai.debugging.microsegments.model

import android.os.Parcel
import android.os.Parcelable

import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats

data class MicrosegmentStatName(val name: String) : Parcelable {

    /**
     * Throws IllegalArgumentException when the lookup gives no group, which includes a name that
     * matches no Stats.Type.
     */
    fun getGroup(): MicrosegmentGroup =
        Stats.Type.getByName(name)?.getMicrosegmentGroup() ?: throw IllegalArgumentException("Unknown Stats.Type $name")

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator :
        Parcelable.Creator<MicrosegmentStatName> {
        override fun createFromParcel(parcel: Parcel): MicrosegmentStatName {
            // A null string in the parcel fails here with a NullPointerException.
            return MicrosegmentStatName(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MicrosegmentStatName?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicrosegmentStatName> = Creator()
    }
}
