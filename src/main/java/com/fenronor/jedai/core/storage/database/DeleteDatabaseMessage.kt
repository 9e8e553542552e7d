/*
 * Produces a message reporting a database delete result, reading the shared boolean reference only
 * when invoked, so later changes to it show up.
 */
package com.fenronor.jedai.core.storage.database

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class DeleteDatabaseMessage(private val ref: Ref.BooleanRef) : Lambda<Any>(0),
    Function0<Any> {
    override fun invoke(): String = "Delete database succeeded: ${ref.element}"
}
