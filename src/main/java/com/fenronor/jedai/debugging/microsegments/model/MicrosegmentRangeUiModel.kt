/*
 * Holds one display row for a microsegment stat. It can be built from a Stats object, compared for
 * list diffing, and written to and read back from a Parcel.
 */
package com.fenronor.jedai.debugging.microsegments.model

import android.os.Parcel
import android.os.Parcelable

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

data class MicrosegmentRangeUiModel(
    val name : String,
    val index1: String?,
    val index2: String?,
    var value : String,
    val background : Boolean
) : DiffUtilsModel<MicrosegmentRangeUiModel>, Parcelable {


    constructor(stats: Stats, background: Boolean) : this(
        name = stats.timeRange.value,
        index1 = stats.index1,
        index2 = stats.index2,
        value = stats.text,
        background = background
    )
    override fun isSameContent(newModel: MicrosegmentRangeUiModel): Boolean {
        return this == newModel
    }

    override fun isSameItem(newModel: MicrosegmentRangeUiModel): Boolean {
        // Rows count as the same item when name and index1 match, even if index2, value or
        // background differ.
        return name == newModel.name && index1 == newModel.index1
    }

    override fun describeContents(): Int = 0
    /**
     * Writes fields in the order that createFromParcel reads them back. The background flag is
     * stored as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(index1)
        out.writeString(index2)
        out.writeString(value)
        out.writeInt(if (background) 1 else 0)
    }

    class Creator :
        Parcelable.Creator<MicrosegmentRangeUiModel> {
        override fun createFromParcel(parcel: Parcel): MicrosegmentRangeUiModel {
            // A null name or value read here throws a NullPointerException, while index1 and
            // index2 may come back null.
            return MicrosegmentRangeUiModel(
                name = parcel.readString()!!,
                index1 = parcel.readString(),
                index2 = parcel.readString(),
                value = parcel.readString()!!,
                background = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MicrosegmentRangeUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicrosegmentRangeUiModel> = Creator()
    }
}
