/*
 * Lists simulation options in a RecyclerView, showing ApplicationEvent items as editable text
 * fields and all other items as clickable rows. getItemViewType picks the type from the item's
 * class, onCreateViewHolder inflates the matching binding, and the holder casts that binding back
 * by the same type when it binds. Text typed into a field is written into that ApplicationEvent's
 * value, so appEventParameters reads the edited values back from the data list.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fenronor.jedai.debugging.databinding.SimulateAppOptionItemBinding
import com.fenronor.jedai.debugging.databinding.SimulateOptionItemBinding
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState

class SimulateOptionsAdapter :
    DiffUtilsAdapter<SimulateOptionsState, SimulateOptionsAdapter.DataRecyclerViewHolder>() {
    /**
     * Captured by each holder when it is created; clicks on primitive rows pass the bound item to
     * it.
     */
    var onItemClicked: ((SimulateOptionsState) -> Unit)? = null

    /**
     * Returns a new list of the current items, including values typed into their fields; the cast
     * to ApplicationEvent is not checked element by element.
     */
    val appEventParameters: List<SimulateOptionsState.ApplicationEvent>
        get() = data.toList() as List<SimulateOptionsState.ApplicationEvent>

    override fun getItemViewType(position: Int): Int {
        return if (data[position] is SimulateOptionsState.ApplicationEvent) {
            APPLICATION_OPTION
        } else
            PRIMITIVE_OPTION
    }

    class DataRecyclerViewHolder(
        private val binding: ViewBinding,
        private val onItemClicked: ((SimulateOptionsState) -> Unit)?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The watcher now attached to the text field, kept so it can be removed before the holder
         * is bound to another item.
         */
        private var textWatcher: TextWatcher? = null

        private fun bindTitles(
            simulateOptionsState: SimulateOptionsState,
            viewType: Int
        ) {
            // The view type decides which binding class to cast to, and it matches the binding
            // that onCreateViewHolder inflated for the same type.
            when (viewType) {
                PRIMITIVE_OPTION -> {
                    (binding as SimulateOptionItemBinding).simulateOption.text =
                        simulateOptionsState.title
                }
                APPLICATION_OPTION -> {
                    setSimulateAppOptionText(simulateOptionsState)
                }
            }
        }

        private fun setSimulateAppOptionText(simulateOptionsState: SimulateOptionsState) {
            // Removing the old watcher before setText stops the new text from being written into
            // the value of the item bound before.
            textWatcher?.let {
                (binding as SimulateAppOptionItemBinding).simulateAppOption.removeTextChangedListener(it)
            }
            textWatcher = null
            (binding as SimulateAppOptionItemBinding).simulateAppOption.setText(
                (simulateOptionsState as? SimulateOptionsState.ApplicationEvent)?.value)
            binding.simulateAppOption.hint = simulateOptionsState.title
        }

        private fun bindHandlers(
            simulateOptionsState: SimulateOptionsState,
            viewType: Int
        ) {
            // Primitive rows get a click listener, and application rows get a fresh text watcher
            // tied to the item now bound.
            when (viewType) {
                PRIMITIVE_OPTION -> {
                    (binding as SimulateOptionItemBinding).root.setOnClickListener {
                        onItemClicked?.invoke(simulateOptionsState)
                    }
                }
                APPLICATION_OPTION -> {
                    val watcher =
                        object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                            }

                            override fun afterTextChanged(s: Editable?) {
                                (simulateOptionsState as SimulateOptionsState.ApplicationEvent).value =
                                    s.toString()
                            }

                        }
                    // Stored so setSimulateAppOptionText can detach it on the next bind.
                    textWatcher = watcher
                    (binding as SimulateAppOptionItemBinding).simulateAppOption.addTextChangedListener(watcher)
                }
            }
        }

        fun bind(uiModel: SimulateOptionsState, viewType: Int) {
            // Titles go first: the text is set before the new watcher is attached, so that setText
            // doesn't fire the watcher.
            bindTitles(uiModel, viewType)
            bindHandlers(uiModel, viewType)
        }
    }

    // Usually involves inflating a layout from XML and returning the holder
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataRecyclerViewHolder {
        // Any type other than APPLICATION_OPTION gets the plain option layout.
        val adapter: ViewBinding = if (viewType == APPLICATION_OPTION) {
            SimulateAppOptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        } else {
            SimulateOptionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }
        return DataRecyclerViewHolder(adapter, onItemClicked)
    }

    // Involves populating data into the item through holder
    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        // The view type is worked out again from the item, so bind uses the cast that matches the
        // holder's binding.
        holder.bind(data[position], getItemViewType(position))
    }

    companion object {
        /**
         * Private view-type codes used only by this adapter.
         */
        private const val PRIMITIVE_OPTION = 0
        private const val APPLICATION_OPTION = 1
    }
}
