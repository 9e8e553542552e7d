package com.fenronor.jedai.lambda.api

/** An event emitted by a campaign script: its [identifier] and the object the script passed. */
class LambdaEvent(val identifier: String, val userObject: Map<String, Any>) {
    override fun toString() = "LambdaEvent(identifier=$identifier, userObject=$userObject)"
}
