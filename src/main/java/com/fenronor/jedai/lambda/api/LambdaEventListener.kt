package com.fenronor.jedai.lambda.api

/** Receives the events emitted by campaign scripts. */
fun interface LambdaEventListener {
    fun onLambdaEvent(event: LambdaEvent)
}
