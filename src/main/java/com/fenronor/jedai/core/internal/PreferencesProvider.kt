/*
 * Passes on the storage factory and opens a private SharedPreferences file. Its name is decoded at
 * call time from a string and a computed seed by a per-char XOR whose counters sit in the shared
 * IntConstants under its lock.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.content.SharedPreferences
import android.util.TypedValue
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory

private const val PREFS_NAME_MASK = -6629791827576082261L

internal class PreferencesProvider {

    fun provideSharedPreferencesFactory(factory: ContextSharedPrefsFactory): ISharedPreferencesFactory = factory

    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(
            "".decodeKey(
                35447 - TypedValue.complexToFraction(0, 0f, 0f).let { if (it > 0f) 1 else if (it == 0f) 0 else -1 }
            ).intern(),
            Context.MODE_PRIVATE
        )

    // XORs each char with a position-dependent key and a fixed mask.
    private fun String.decodeKey(seed: Int): String = this.toCharArray().let { chars ->
        synchronized(IntConstants.lock) {
            IntConstants.key = seed
            val decoded = CharArray(chars.size)
            IntConstants.index = 0
            while (IntConstants.index < chars.size) {
                val index = IntConstants.index
                decoded[index] =
                    ((chars[index].code xor IntConstants.key * index).toLong() xor PREFS_NAME_MASK).toInt().toChar()
                IntConstants.index++
            }
            String(decoded)
        }
    }
}
