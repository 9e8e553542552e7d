/*
 * Lets a plain Kotlin function act as a LiveData Observer by passing each emitted value to it.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer; equality and hashing follow the wrapped function.
internal class ObserverFunctionWrapper<T>(private val function: Function1<T, Unit?>) : Observer<T>,FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Two wrappers of the same function compare equal, so a new wrapper can match one already
     * registered. hashCode uses the same function so it stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
       return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        val local = function
        return (local as Function<*>)
    }

    override fun hashCode(): Int {
        val local = function
        return (local as Function<*>).hashCode()
    }
}
