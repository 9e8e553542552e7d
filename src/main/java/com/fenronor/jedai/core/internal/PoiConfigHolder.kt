package com.fenronor.jedai.core.internal

/** Base of the holders that keep the [PoiConfigProvider] they were built with. */
abstract class PoiConfigHolder(protected val poiConfigProvider: PoiConfigProvider)
