/*
 * Holds a title and an optional list of strings. For list diffing it is compared by title for
 * identity and by full equality for content, and it is written to a Parcel by hand with a matching
 * CREATOR.
 */
package com.fenronor.jedai.debugging.sdk_state.model

import android.os.Parcel
import android.os.Parcelable

import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

data class SdkStateUiModel(
    val title: String,
    val values: List<String>?
) : DiffUtilsModel<SdkStateUiModel>, Parcelable {

    /**
     * The title is the item key, so two models with the same title but different values count as
     * one item whose content changed.
     */
    override fun isSameItem(newModel: SdkStateUiModel): Boolean {
        return title == newModel.title
    }

    override fun isSameContent(newModel: SdkStateUiModel): Boolean {
        return this == newModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeStringList(values)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SdkStateUiModel> =
            object : Parcelable.Creator<SdkStateUiModel> {
                // Reads back in the order written, title first and then the list; a null list
                // comes back as null.
                override fun createFromParcel(`in`: Parcel) =
                    SdkStateUiModel(
                        `in`.readString()!!,
                        `in`.createStringArrayList(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<SdkStateUiModel>(size)
            }
    }
}
