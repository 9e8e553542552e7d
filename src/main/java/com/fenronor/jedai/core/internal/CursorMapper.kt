/*
 * Adapts a plain function into a Mapper: mapping any input, null included, simply calls that
 * function, and equality follows the wrapped function.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import kotlin.jvm.internal.FunctionAdapter

class CursorMapper(private val function: (Any?) -> Any?) : Mapper<Any?, Any?>, FunctionAdapter {
    override fun mapFrom(input: Any?): Any? {
      return  input.let { function(it) }

    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equal when the other object is a FunctionAdapter Mapper wrapping an equal function; hashCode
     * uses the same delegate to stay consistent.
     */
    override fun equals(o: Any?): Boolean {
        if (o is Mapper<*, *> && o is FunctionAdapter) {
            return getFunctionDelegate() == o.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
