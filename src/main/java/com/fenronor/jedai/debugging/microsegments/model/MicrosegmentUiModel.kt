/*
 * Gathers an ordered list of stat rows under one name for display. It compares models by name for
 * list diffing, and parcels them by nesting each row's own format after a row count.
 */
package com.fenronor.jedai.debugging.microsegments.model

import android.os.Parcel
import android.os.Parcelable

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

data class MicrosegmentUiModel(
    val name : String,
    val values : List<MicrosegmentRangeUiModel>
) : DiffUtilsModel<MicrosegmentUiModel>, Parcelable {

    /**
     * The name comes from the first stat, or is empty when the list is empty. Rows keep the input
     * order.
     */
    constructor(stats: List<Stats>) : this(name = stats.firstOrNull()?.name ?: "", values = mutableListOf()) {
        var previousTimeRange: TimeRange? = null
        var isBackground = false
        stats.forEach { stat ->
            if (previousTimeRange != stat.timeRange) {
                // Background flips whenever the time range differs from the previous stat. For
                // example, ranges A, A, B, A give true, true, false, true.
                isBackground = !isBackground
            }
            previousTimeRange = stat.timeRange
            (values as MutableList<MicrosegmentRangeUiModel>).add(MicrosegmentRangeUiModel(stat, isBackground))
        }
    }

    override fun isSameContent(newModel: MicrosegmentUiModel): Boolean {
        return this == newModel
    }

    override fun isSameItem(newModel: MicrosegmentUiModel): Boolean {
        // Identity rests on name alone, so two models with the same name but different rows are
        // the same item.
        return name == newModel.name
    }

    override fun describeContents(): Int  = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // The count goes first so createFromParcel knows how many rows follow.
        out.writeInt(values.size)
        values.forEach { it.writeToParcel(out, flags) }
    }

    class Creator :
        Parcelable.Creator<MicrosegmentUiModel> {
        override fun createFromParcel(parcel: Parcel): MicrosegmentUiModel {

            val name = parcel.readString()
            val valuesSize = parcel.readInt()
            // Each row is read through the row creator in the order writeToParcel wrote it.
            val values = MutableList(valuesSize) { MicrosegmentRangeUiModel.CREATOR.createFromParcel(parcel) }

            return MicrosegmentUiModel(
                name = name!!,
                values = values
            )
        }

        override fun newArray(size: Int): Array<MicrosegmentUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicrosegmentUiModel> = Creator()
    }
}
