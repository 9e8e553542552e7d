/*
 * Produces a string by running a fixed input through a grid-substitution routine and then an XOR
 * mask, and interns it. invoke delegates to decodeMessage, which picks the length and shift
 * arguments from a counter and system values. decodeChars does the work while holding the lock of
 * the shared ByteDecodeState, whose fields carry the loop position and pair coordinates. The table
 * and its width come from initTable, which init runs before any call.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.view.ViewConfiguration

internal object DecodedMessageFive : () -> Any? {
    /**
     * Lookup grid read row-major: an index is row * tableWidth + column.
     */
    private var table: CharArray = CharArray(0)
    private var secondaryCounter: Int = 0
    /**
     * Used as the grid width and as the modulus for row and column shifts; initTable sets its code
     * to 4.
     */
    private var tableWidth: Char = ' '
    private var primaryCounter: Int = 1

    init {
        initTable()
        // primaryCounter becomes 29 here and is not assigned again, so decodeMessage always sees
        // the same parity.
        primaryCounter = (secondaryCounter + 29) % 128
    }

    private fun initTable() {
        table = CharArray(0)
        tableWidth = '\u0004'
    }

    private fun decodeMessage(): String {
        // With primaryCounter fixed at 29, i is 56, so the second branch (length 33 minus the
        // index result) is the one taken.
        val i = primaryCounter + 27
        secondaryCounter = i % 128

        return (if (i % 2 != 0) {
            decodeChars("", 38 % TextUtils.indexOf("", "", 0, 1),
                (22 shr (ViewConfiguration.getJumpTapTimeout() + 103)).toByte())
        } else {
            decodeChars("", 33 - TextUtils.indexOf("", "", 0, 0),
                ((ViewConfiguration.getJumpTapTimeout() shr 16) + 72).toByte())
        }).intern()
    }

    override fun invoke(): Any? {
        secondaryCounter = (primaryCounter + 113) % 128
        var temp = decodeMessage()
        secondaryCounter = (primaryCounter + 89) % 128
        return temp
    }

    // Playfair-style digraph decoding over the table, followed by an XOR mask
    private fun decodeChars(s: String, wind1: Int, sh1: Byte): String {
        val inp: CharArray = s.toCharArray()
        // Loop position and pair coordinates live in ByteDecodeState's fields, so the whole decode
        // runs under its lock to keep concurrent calls from overwriting each other.
        synchronized(ByteDecodeState.lock) {

            val poly1 = this.table
            val rows = this.tableWidth
            val result = CharArray(wind1)
            val wind: Int
            // An odd length leaves the last character unpaired; it is only shifted down by sh1 and
            // then joins the XOR pass. The input must hold at least wind1 characters.
            if (wind1 % 2 != 0) {
                wind = wind1 - 1
                result[wind] = (inp[wind].code - sh1).toChar()
            } else {
                wind = wind1
            }

            if (wind > 1) {
                ByteDecodeState.position = 0
                while ( ByteDecodeState.position  < wind ) {
                    ByteDecodeState.first  = inp[ ByteDecodeState.position ]
                    ByteDecodeState.second = inp[  ByteDecodeState.position  + 1]
                    // Equal characters in a pair are not looked up in the grid, only shifted down
                    // by sh1.
                    if ( ByteDecodeState.first  ==  ByteDecodeState.second ) {
                        result[ ByteDecodeState.position ] = ( ByteDecodeState.first.code - sh1).toChar()
                        result[ ByteDecodeState.position + 1] = ( ByteDecodeState.second.code  - sh1).toChar()
                    }
                    else {
                        // Splits each char code into a row and a column for the grid width; e.g.
                        // with width 4, code 9 gives row 2, column 1 and code 13 gives row 3,
                        // column 1.
                        ByteDecodeState.rowA = ByteDecodeState.first.code / rows.code
                        ByteDecodeState.colA = ByteDecodeState.first.code % rows.code
                        ByteDecodeState.rowB = ByteDecodeState.second.code / rows.code
                        ByteDecodeState.colB = ByteDecodeState.second.code % rows.code
                        // Same column: both rows move up by one, wrapping modulo the width; for
                        // codes 9 and 13 this yields rows 1 and 2, so indices 5 and 9.
                        if ( ByteDecodeState.colA ==  ByteDecodeState.colB) {
                            ByteDecodeState.rowA = ( ByteDecodeState.rowA+ rows .code- 1) % rows.code
                            ByteDecodeState.rowB = ( ByteDecodeState.rowB + rows.code - 1) % rows.code
                            val i6 = ( ByteDecodeState.rowA * rows.code ) +  ByteDecodeState.colA
                            val i7 = ( ByteDecodeState.rowB * rows.code) +  ByteDecodeState.colB
                            result[ ByteDecodeState.position ] = (poly1[i6])
                            result[ ByteDecodeState.position + 1] = (poly1[i7])
                        } else if ( ByteDecodeState.rowA ==  ByteDecodeState.rowB) {
                            ByteDecodeState.colA = ( ByteDecodeState.colA+ rows.code - 1) % rows.code
                            ByteDecodeState.colB = ( ByteDecodeState.colB + rows.code - 1) % rows.code
                            val i8 = ( ByteDecodeState.rowA * rows.code) +  ByteDecodeState.colA
                            val i9 = ( ByteDecodeState.rowB * rows.code) +  ByteDecodeState.colB
                            result[ ByteDecodeState.position ] = (poly1[i8])
                            result[ ByteDecodeState.position  + 1] = (poly1[i9])
                        } else {
                            val i10 = (ByteDecodeState.rowA * rows.code) + ByteDecodeState.colB
                            val i11 = ( ByteDecodeState.rowB * rows.code) +  ByteDecodeState.colA
                            result[  ByteDecodeState.position  ] = (poly1[i10])
                            result[ ByteDecodeState.position + 1] = (poly1[i11])
                        }
                    }
                    ByteDecodeState.position += 2
                }
            }
            var m = 0
            // Every output character, including the unpaired last one, is XORed with the same
            // mask.
            while (m <  wind1 ) {
                result[m] = (result[m].code xor 0x359a).toChar()
                m++
            }
            return String(result)
        }
    }
}
