/*
 * Supplies a spinner with string items. The closed spinner is drawn from one layout with a text
 * view, and each drop-down row from another layout with a radio button. Only the row at the stored
 * selected position is checked. The adapter does not track the selection itself, so callers must
 * call setSelectedPosition whenever the choice changes.
 */
package com.instabug.featuresrequest.ui.featuresmain

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.TextView
import com.instabug.featuresrequest.R

internal class SortingSpinnerAdapter(
    private val context: Context,
    private val resource: Int,
    private val dropDownResource: Int,
    private val items: ArrayList<String>,
) : ArrayAdapter<String>(context, resource, items) {

    /**
     * Defaults to the first item, so row 0 shows as checked until setSelectedPosition is called.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView

        if (view == null) {
            view = LayoutInflater.from(context).inflate(dropDownResource, parent, false)
        }

        view?.findViewById<RadioButton?>(R.id.spinnerDropDownItemRadioButton)?.apply {
            text = items[position]
            // Set on every bind, not only on inflate, so a recycled row that was checked for
            // another position becomes unchecked.
            isChecked = (position == selectedPosition)
        }

        return view ?: super.getView(position, null, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView

        if (view == null) {
            view = LayoutInflater.from(context).inflate(resource, parent, false)
        }

        view?.findViewById<TextView?>(R.id.spinnerItemTextView)?.apply {
            text = items[position]
        }

        return view ?: super.getView(position, null, parent)
    }
}
