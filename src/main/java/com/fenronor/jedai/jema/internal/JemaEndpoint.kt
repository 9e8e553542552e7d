/*
 * Forwards each scheduler call's name into one StringStore slot: schedule writes the first value,
 * trigger the second and cancel the third.
 */
package com.fenronor.jedai.jema.internal

internal class JemaEndpoint(private val dataSource: StringStore): LambdaScheduler {
    override fun scheduleLambda(name: String) {
        dataSource.setFirstValue(name)
    }

    override fun cancelLambda(name: String) {
        dataSource.setThirdValue(name)
    }

    override fun triggerLambda(name: String) {
        dataSource.setSecondValue(name)
    }

}
