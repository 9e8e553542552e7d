/*
 * Wraps a ClusterInput in a new ClusterInputWrapper, and newInstance delegates to create. Before
 * wrapping, create runs decodeWith with an offset of 127 minus the normalized meta state and
 * interns the result without using it, then resets counter from step.
 */
package com.fenronor.jedai.core.internal

import android.view.KeyEvent
import java.nio.charset.StandardCharsets

class ClusteringAlgorithmImpl_Factory {
  fun create(clusters: ClusterInput): ClusterInputWrapper {
    decodeWith("", null, null, 127 - KeyEvent.normalizeMetaState(0)).intern()
    val data = ClusterInputWrapper(clusters)
    // step is never reassigned in this class, so counter becomes (1 + 59) mod 128 = 60 on every
    // call.
    counter = (step + 59) % 128
    return data
  }

  fun newInstance(clusters: ClusterInput): ClusterInputWrapper = create(clusters)

  companion object {
    private var counter = 0
    private var shift = 93
    private var useChars = true
    private var step = 1
    private var table = CharArray(0)
    private var useBytes = true

    // Decodes an obfuscated string through a lookup table, reading the input backwards.
    private fun decodeWith(nume: String, stringId: String?, scale: IntArray?, offset: Int): String {
      // The useBytes and useChars flags start true and are never reassigned, so the byte branch is
      // the one taken. Every branch fills the output in reverse: for an input of three units,
      // output 0 reads input 2, looks it up in table moved by offset, and subtracts shift (93).
      val tmpChars = stringId?.toCharArray()
      val tmpInts = scale
      val tmpBytes = nume.toByteArray(StandardCharsets.ISO_8859_1)
      // The lock guards IntValues.size and IntValues.index, which hold the loop state shared with
      // other users.
      return synchronized(IntValues.lock) {
        if (useBytes) {
          IntValues.size = tmpBytes.size
          CharArray(IntValues.size)
          .also { sequence ->
            IntValues.index = 0
            while (IntValues.index < IntValues.size) {
              sequence[IntValues.index] =
                  (table[tmpBytes[IntValues.size - 1 - IntValues.index] + offset].code - shift).toChar()
              IntValues.index++
            }
          }
          .joinToString("")
        } else if (useChars) {
          IntValues.size = tmpChars!!.size
          CharArray(IntValues.size)
          .also { sequence ->
            IntValues.index = 0
            while (IntValues.index < IntValues.size) {
              sequence[IntValues.index] =
                  (table[tmpChars[IntValues.size - 1 - IntValues.index].code - offset].code - shift).toChar()
              IntValues.index++
            }
          }
          .joinToString("")
        } else {
          IntValues.size = tmpInts!!.size
          CharArray(IntValues.size)
          .also { sequence ->
            IntValues.index = 0
            while (IntValues.index < IntValues.size) {
              sequence[IntValues.index] =
                  (table[tmpInts[IntValues.size - 1 - IntValues.index] - offset].code - shift).toChar()
              IntValues.index++
            }
          }
          .joinToString("")
        }
      }
    }
  }
}
