/*
 * Pairs a transaction block's success flag with the value it produced.
 */
package com.fenronor.jedai.common.db

data class DbTransactionResult<T>(val successful: Boolean, val result: T)
