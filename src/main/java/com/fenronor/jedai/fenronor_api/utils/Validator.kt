/*
 * Contravariant validation contract accepting a nullable value and returning ValidationResult.
 */
package com.fenronor.jedai.fenronor_api.utils

interface Validator<in T>{
    fun validate(value: T?): ValidationResult

}
