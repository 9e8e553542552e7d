/*
 * Link result callback: onFailure receives the error, onSuccess the generated link string.
 */
package com.fenronor.jedai.common

interface LinkGeneratorCallback {
    fun onFailure(throwable: Throwable)
    fun onSuccess(link: String)
}
