/*
 * Validates API keys by exact length alone.
 */
package com.fenronor.jedai.fenronor_api.utils

class ApiKeyValidator : Validator<String> {
    companion object {
        private const val API_KEY_LENGTH = 32
    }

    /**
     * Null yields the null message; any non-null string of exactly 32 characters passes, e.g. 31
     * characters yields the length message.
     */
    override fun validate(value: String?): ValidationResult {
        return if (value != null) {
            if (value.length == API_KEY_LENGTH) {
                ValidationResult(true)
            } else {
                ValidationResult(false, "Fenronor Api key length must be ${API_KEY_LENGTH} ")
            }
        } else {
            ValidationResult(false, "Api Key must not be null or empty")
        }

    }

}
