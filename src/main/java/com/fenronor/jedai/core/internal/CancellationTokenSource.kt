/*
 * Hands out fixed-size thread pools and passes dependency objects through unchanged, while every
 * call steps the counter and slot fields held in the companion object. newExecutor picks a pool of
 * four or two threads from the parity of counter plus 125, and getExecutor delegates to it. Both
 * public methods also run decode and intern the result without using it.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CancellationTokenSource {

  fun newExecutor(): Executor {
    // With counter at its initial 1, i is 126, which is even, so the first call builds a
    // two-thread pool and slot becomes 126.
    val i = counter + 125
    slot = i % 128
    val service: ExecutorService
    val seed: Int
    if (i % 2 != 0) {
      service = Executors.newFixedThreadPool(4)
      seed = 1 ushr ViewConfiguration.getMinimumFlingVelocity() / 5
    } else {
      service = Executors.newFixedThreadPool(2)
      seed = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1
    }
    decode("", seed).intern()
    // After that first call counter becomes (126 + 5) mod 128 = 3, so the next call computes i =
    // 128, again even.
    counter = (slot + 5) % 128
    return service
  }

  fun getExecutor(): Executor = newExecutor()

  /**
   * The branch on counter plus 33 only changes which seed decode receives; the argument itself is
   * returned as its Dependency type.
   */
  fun checkUsable(usable: DependencyImpl): Dependency {
    val i = counter + 33
    slot = i % 128
    if (i % 2 != 0) {
      ViewConfiguration.getFadingEdgeLength()
      decode("", 0).intern()
    } else {
      decode("", (ViewConfiguration.getFadingEdgeLength() shr 16) + 1).intern()
    }
    return usable
  }

  companion object {
    private var counter = 1
    private var slot = 0
    private var key = 0L

    init {
      initKey()
      // With counter at 1, i is 30, which is even, so the initializer finishes after initKey has
      // set key.
      val i = counter + 29
      slot = i % 128
      if (i % 2 != 0) {
        throw NullPointerException()
      }
    }

    // Decodes an obfuscated string; the first four permuted chars are dropped.
    private fun decode(nume: String, remainder: Int): String {
      // Runs under CharPermutation.lock because the loop position and offset are shared fields.
      // Each char from index 4 on is XORed with the char at index mod 4 and with (index - 4) times
      // key, so for example index 6 mixes in char 2 and 2 * key.
      val tmpChars = nume.toCharArray()
      return synchronized(CharPermutation.lock) {
        val permuted = CharPermutation.permute(key, tmpChars, remainder)
        CharPermutation.position = 4
        while (CharPermutation.position < permuted.size) {
          CharPermutation.offset = CharPermutation.position - 4
          val position = CharPermutation.position
          permuted[position] = (permuted[position].code.toLong() xor
                  permuted[position % 4].code.toLong() xor
                  (CharPermutation.offset * key)).toInt().toChar()
          CharPermutation.position++
        }
        String(permuted, 4, permuted.size - 4)
      }
    }

    @JvmStatic
    fun initKey() {
      key = 7660597529095408221L
    }
  }
}
