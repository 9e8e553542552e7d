/*
 * Passes models through unchanged: both methods return the very object they receive, with no copy
 * or conversion.
 */
package com.fenronor.jedai.core.internal

class ModelMapper {
    
    fun prepareCountry(country: SourceModel): MappedModel {
        return country
    }

    fun prepareBegin(begin: StoredModel): StoredModel {
        return begin
    }
}
