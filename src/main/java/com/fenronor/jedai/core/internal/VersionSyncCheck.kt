/*
 * A permission check that, whenever accept is called, copies the version from versionSource onto
 * permission before returning. The companion decode helper produces the string returned by
 * describe.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

class VersionSyncCheck(
    private val permission: PermissionSource,
    private val versionSource: VersionSource
) : BasePermissionCheck() {

    companion object {
        private var slot = 0

        private var counter = 1

        private var key = 3916004358908294365L

        // Decodes an obfuscated string; the first four decoded characters are a header and are skipped.
        private fun decode(s: String?, i: Int): String {
            val cs = s?.toCharArray()
            return synchronized(StringDecoder.lock) {
                val cs1 = StringDecoder.decode(key, cs, i)
                StringDecoder.pos = 4
                while (StringDecoder.pos < cs1.size) {
                    StringDecoder.tmp = StringDecoder.pos - 4
                    val p1 = StringDecoder.pos
                    cs1[p1] =
                        (cs1[p1].code.toLong() xor cs1[p1 % 4].code.toLong() xor (StringDecoder.tmp.toLong() * key)).toInt()
                            .toChar()
                    StringDecoder.pos++
                }
                cs1.concatToString(startIndex = 4, endIndex = cs1.size)
            }
        }
    }

    override fun accept(item: Distinguishable): Boolean {
        val i = counter + 93
        slot = i % 128
        return if (i % 2 != 0) {
            // Both branches copy the version, so only the returned Boolean depends on the
            // counter's parity.
            permission.version = versionSource.version
            false
        } else {
            permission.version = versionSource.version
            true
        }.also {
            counter = (slot + 115) % 128
        }
    }

    override fun isEnabled(): Boolean = run {
        val i = counter + 53
        slot = i % 128
        i % 2 == 0
    }

    override fun describe(): String = run {
        val i = slot + 59
        counter = i % 128
        decode(
            "", if (i % 2 == 0)
                TextUtils.getCapsMode("", 1, 1)
            else
                TextUtils.getCapsMode("", 0, 0) + 1
        ).intern()
    }
}
