/*
 * PoiConfigHolder subtype that only passes its PoiConfigProvider to the superclass.
 */
package com.fenronor.jedai.core.internal

class PoiConfigProviderBase(requestTagBase: PoiConfigProvider) : PoiConfigHolder(requestTagBase)
