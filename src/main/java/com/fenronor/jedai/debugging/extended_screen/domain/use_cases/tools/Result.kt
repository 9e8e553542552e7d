/*
 * Carries a tool action's outcome: either a success message or an error text.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

sealed class Result {
    data class Success(val message: String) : Result()
    data class Error(val error: String) : Result()
}
