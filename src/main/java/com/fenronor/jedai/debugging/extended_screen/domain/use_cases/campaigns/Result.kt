/*
 * Two-way outcome: Success carries an id and link, Error a message.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns

sealed class Result {
    data class Success(val id: String, val link: String) : Result()
    data class Error(val error: String) : Result()
}
