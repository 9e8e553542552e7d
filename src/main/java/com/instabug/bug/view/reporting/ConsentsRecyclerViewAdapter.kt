/*
 * Feeds a fixed list of consents to a RecyclerView, inflating one row layout per holder and
 * rebinding holders by position. The mandatory-state callback and the optional theme are passed
 * unchanged to every row.
 */
package com.instabug.bug.view.reporting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.instabug.bug.R
import com.instabug.bug.userConsent.UserConsent
import com.instabug.library.model.IBGTheme

/**
 * An Adapter object provides a binding from an app-specific data set to views that are displayed within a RecyclerView.
 */
internal class ConsentsRecyclerViewAdapter(
    private val items: List<UserConsent>,
    private val onCheckedStateChanged: OnMandatoryCheckStateChanged,
    private val theme: IBGTheme?
) : RecyclerView.Adapter<ConsentItemViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ConsentItemViewHolder, position: Int) =
        holder.bind(items[position], onCheckedStateChanged, theme)

    /**
     * attachToRoot is false because the RecyclerView adds the row itself, while parent still
     * supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ibg_bug_consent_list_item, parent, false)
        return ConsentItemViewHolder(view)
    }

}
