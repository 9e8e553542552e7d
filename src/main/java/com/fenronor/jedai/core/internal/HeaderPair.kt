/*
 * Holds two HttpRequestHeader values: getHeader returns the first and getFallbackHeader returns
 * the second, and equality and hashing use both. Each public method also updates the companion
 * counters pool and registry, which all instances share without locking. Several methods throw
 * NullPointerException depending on the parity of those counters. A private decoder produces chars
 * from a multiply-with-carry sequence while holding SeedDecoderState.lock.
 */
package com.fenronor.jedai.core.internal

class HeaderPair(private val firstHeader: HttpRequestHeader, private val secondHeader: HttpRequestHeader) {
    private companion object {
        private val key = 0L
        private val keyChar = '\u0000'
        private val intKey = -334714609
        private var registry = 1
        private var pool = 0
    }

    // Decodes a string with a multiply-with-carry generator seeded from the first two arguments.
    private fun decryptADS(
        encryptedString: String,
        xorString: String,
        seed: Char,
        offset: Int,
        mutatedString: String
    ): String {
        val mutatedSegment = mutatedString.toCharArray()
        val eigth = xorString.toCharArray()
        val firstSegment = encryptedString.toCharArray()
        // Locked because index and last are stored in the shared SeedDecoderState.
        synchronized(SeedDecoderState.lock) {
            // The generator changes its state arrays in place, so it works on copies; both
            // encryptedString and xorString need at least four chars, because slots 0 to 3 are
            // indexed.
            val mutableFirstSegment = firstSegment.copyOf()
            val xorSegment = eigth.copyOf()
            mutableFirstSegment[0] = (seed.code xor mutableFirstSegment[0].code).toChar()
            xorSegment[2] = (xorSegment[2].code + offset).toChar()
            val seventh = mutatedSegment.size
            val fifth = CharArray(seventh)
            SeedDecoderState.index = 0
            // Output length follows mutatedString alone. Step n uses state slot n%4, takes its
            // carry from slot (n+2)%4 and writes slot (n+3)%4; for example, step 0 reads slot 0,
            // takes the carry from slot 2 and writes slot 3.
            while (SeedDecoderState.index < seventh) {
                val marker = SeedDecoderState.index
                val fourth = (marker + 2) % 4
                val third = (marker + 3) % 4
                val carry = xorSegment[fourth].code
                val second = ((mutableFirstSegment[marker % 4].code * 32718 + carry) % 65535).toChar()
                SeedDecoderState.last = second
                // The carry is computed from the old value of slot third before the next line
                // overwrites that slot, so these two lines must stay in this order.
                xorSegment[third] = ((mutableFirstSegment[third].code * 32718 + carry) / 65535).toChar()
                mutableFirstSegment[third] = second
                // The generator value is XORed with the input char and the companion constants,
                // then cut to 16 bits.
                fifth[marker] = ((second.code xor mutatedSegment[marker].code).toLong() xor key xor intKey.toLong() xor keyChar.code.toLong()).toInt().toChar()
                SeedDecoderState.index = marker + 1
            }
            return String(fifth)
        }
    }
    /**
     * Throws when pool+71 is even; with pool 0, i is 71, so the call sets registry to 71 and
     * returns firstHeader.
     */
    fun getHeader(): HttpRequestHeader {
        val i = pool + 71
        registry = i % 128
        if (i % 2 == 0) {
            throw java.lang.NullPointerException()
        }

        return firstHeader
    }

    /**
     * Starting from registry 1, pool becomes 72 and registry becomes 189%128=61, which is odd, so
     * the call returns secondHeader.
     */
    fun getFallbackHeader(): HttpRequestHeader {
        pool = (registry + 71) % 128
        return secondHeader.also { registry = (pool + 117) % 128 ;
            if (registry % 2 == 0) {
                throw java.lang.NullPointerException() }  }
    }

    /**
     * Checks identity first, then type, then compares each header through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderPair) return false.also { pool = (registry + 17) % 128
        registry = (pool + 109) % 128}

        if (firstHeader != other.firstHeader) return false.also{ registry = (pool + 115) % 128 }
        if (secondHeader != other.secondHeader) return false.also{ pool = (registry + 73) % 128 }

        return true
    }

    /**
     * The hash is 31*first+second, matching equals because both fields are used; with registry 1,
     * i is 34 and the call returns normally.
     */
    override fun hashCode(): Int {
        pool = (registry + 85) % 128
        return (firstHeader.hashCode() * 31 + secondHeader.hashCode()).also { val i = registry + 33; pool = i % 128 ;
            if (i % 2 != 0) throw java.lang.NullPointerException() }
    }

    /**
     * Joins both headers with empty separators, and throws when pool+61 is even.
     */
    override fun toString(): String {
        val i = pool + 61
        registry = i % 128
        if (i % 2 == 0) {
            StringBuilder().append("").append(firstHeader).append("").append(secondHeader).append("")
            throw NullPointerException()
        }
        return "" + firstHeader + "" + secondHeader + ""
    }
}
