/*
 * String storage grouped by scope, with reads, writes and removal per key, and whole-scope reads
 * and cleaning.
 */
package com.fenronor.jedai.lambda.state

interface State {
  fun read(scope: String, key: String): String?
  fun readAll(scope: String): String?
  fun write(scope: String, key: String, value: String)
  fun remove(scope: String, key: String)
  fun clean(scope: String)
}
