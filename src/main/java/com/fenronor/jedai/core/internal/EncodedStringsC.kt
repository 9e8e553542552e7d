package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

object EncodedStringsC {

    private lateinit var encoded: CharArray
    private var mask: Long = 0

    val strings: Array<String>

    init {
        initTables()
        val maxVolume = AudioTrack.getMaxVolume()
        // Shared first argument passed along with every decoded entry
        val prefix = decode(
            (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) - 1,
            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
            8 - TextUtils.getTrimmedLength("")
        ).intern()
        val minVolume = AudioTrack.getMinVolume()
        val maxVolumeAgain = AudioTrack.getMaxVolume()
        strings = arrayOf(
            StringCombiner.combine(prefix, decode(8 - View.resolveSize(0, 0), (Color.blue(0) + 35707).toChar(), ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 14).intern()),
            StringCombiner.combine(prefix, decode((if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1) + 48, (TextUtils.lastIndexOf("", '0', 0, 0) + 24575).toChar(), 20 - (if (maxVolumeAgain > 0f) 1 else if (maxVolumeAgain == 0f) 0 else -1)).intern()),
            StringCombiner.combine(prefix, decode(67 - (ViewConfiguration.getTapTimeout() shr 16), ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 31892).toChar(), (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 13).intern()),
            StringCombiner.combine(prefix, decode(ExpandableListView.getPackedPositionChild(0L) + 81, (34759 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(), 18 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).intern()),
            StringCombiner.combine(prefix, decode(98 - (android.os.Process.myTid() shr 22), KeyEvent.normalizeMetaState(0).toChar(), 9 - (ViewConfiguration.getPressedStateDuration() shr 16)).intern()),
        )
    }

    private fun decode(offset: Int, key: Char, length: Int): String {
        synchronized(com.fenronor.jedai.core.internal.SyncLocks.lock) {
            val result = CharArray(length)
            com.fenronor.jedai.core.internal.SyncLocks.index = 0
            while (com.fenronor.jedai.core.internal.SyncLocks.index < length) {
                val i = com.fenronor.jedai.core.internal.SyncLocks.index
                val e = com.fenronor.jedai.core.internal.EncodedStringsC.encoded[offset + i].code.toLong()
                val key2 = i * com.fenronor.jedai.core.internal.EncodedStringsC.mask
                val shifted = e xor key2
                val c = shifted.toInt().toChar()
                result[i] = (c.code xor key.code).toChar()
                com.fenronor.jedai.core.internal.SyncLocks.index = i + 1
            }
            return kotlin.text.String(result)
        }
    }

    fun initTables() {
        mask = 2202156339974593669L
        encoded = charArrayOf()
    }
}
