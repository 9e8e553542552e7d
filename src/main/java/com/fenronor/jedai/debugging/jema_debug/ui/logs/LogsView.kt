package com.fenronor.jedai.debugging.jema_debug.ui.logs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.databinding.ItemLogLayoutBinding
import com.fenronor.jedai.debugging.databinding.JemaDebugScreenDetailsLogViewBinding
import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.provideComparator

/**
 * Campaign log section of the details screen: a paged list of log lines and a clear button shown
 * only while onClearClicked is set.
 */
@Suppress("DEPRECATION")
class LogsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding = JemaDebugScreenDetailsLogViewBinding.inflate(LayoutInflater.from(context), this, false)

    private class LineHolder(val binding: ItemLogLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    @Suppress("UNCHECKED_CAST")
    private val logsAdapter = object : PagedListAdapter<LogLine, LineHolder>(
        provideComparator<LogLine>() as DiffUtil.ItemCallback<LogLine>
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LineHolder(ItemLogLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: LineHolder, position: Int) {
            holder.binding.logLine.text = getItem(position)?.text.orEmpty()
        }
    }

    var onClearClicked: (() -> Unit)? = null
        set(value) {
            binding.campaignDetailsLogClearBtn.visibility = if (value != null) View.VISIBLE else View.GONE
            field = value
        }

    init {
        addView(binding.root)
        binding.logsList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = logsAdapter
        }
        binding.campaignDetailsLogClearBtn.setOnClickListener { onClearClicked?.invoke() }
    }

    fun update(logs: PagedList<LogLine>) {
        logsAdapter.submitList(logs)
    }
}
