/*
 * Models simulate options as a closed set of three variants sharing id, title and campaign id, and
 * supplies the item and content checks a diff-based list needs.
 */
package com.fenronor.jedai.debugging.jema_debug.model

sealed class SimulateOptionsState: DiffUtilsModel<SimulateOptionsState> {
    abstract val id: String
    abstract val title: String
    abstract val campaignId: String

    /**
     * Only the id is compared, so two different variants with the same id count as the same item.
     */
    override fun isSameItem(newModel: SimulateOptionsState) = this.id == newModel.id

    /**
     * Data-class equality compares the variant and every constructor field.
     */
    override fun isSameContent(newModel: SimulateOptionsState) = this == newModel

    data class Options(
        override val campaignId: String,
        override val id: String,
        override val title: String,
        val ruleId: String,
        val ruleType: String,
        val optType: String,
    ):SimulateOptionsState()

    data class Event(
        override val campaignId: String,
        override val id: String,
        override val title: String,
        val ruleId: String,
        val ruleType: String,
        val triggerId: String? = null,
        val optType: String
    ):SimulateOptionsState()

    data class ApplicationEvent(
        override val campaignId: String,
        override val id: String,
        override val title: String,
        val ruleId: String,
        val ruleType: String,
        val inputType:  String,
        var value: String? = null
    ):SimulateOptionsState()
}
