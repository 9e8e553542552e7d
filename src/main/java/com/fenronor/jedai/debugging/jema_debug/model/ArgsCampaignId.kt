/*
 * Parcelable wrapper that carries a campaign id.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.os.Parcel
import android.os.Parcelable

data class ArgsCampaignId(val id: String) : Parcelable {
    /**
     * Writes only id, and createFromParcel reads it back from the same single slot. Any added
     * field needs a matching write and read order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArgsCampaignId> = object : Parcelable.Creator<ArgsCampaignId> {
            override fun createFromParcel(parcel: Parcel) = ArgsCampaignId(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ArgsCampaignId>(size)
        }
    }
}
