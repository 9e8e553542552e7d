package com.fenronor.jedai.lambda.api

/**
 * A native API offered to campaign scripts: [provideInstance] is bound in the script engine under
 * [getKey], and the script text from [generate] wraps it for the scripts.
 */
interface LambdaAPIBuilder {
    fun generate(): String
    fun getKey(): String
    fun provideInstance(): Any
}
