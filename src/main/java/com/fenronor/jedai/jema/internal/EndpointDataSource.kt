/*
 * Holds three mutable strings in memory behind StringStore: the first starts empty and cannot be
 * null, while the second and third stay null until set.
 */
package com.fenronor.jedai.jema.internal

internal class EndpointDataSource: StringStore {
    private var name: String = ""
    private var configUrl: String? = null
    private var manifestUrl: String? = null

    override fun getFirstValue(): String = name

    override fun setFirstValue(value: String) {
        this.name = value
    }

    override fun getSecondValue(): String? = configUrl

    override fun setSecondValue(value: String) {
        this.configUrl = value
    }

    override fun getThirdValue(): String? = manifestUrl

    override fun setThirdValue(value: String) {
        this.manifestUrl = value
    }
}
