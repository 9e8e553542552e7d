/*
 * Packs ValueTriple entries into a zxing BitArray of 12-bit fields, most significant bit first:
 * the first entry's second value, then each later entry's first and second values.
 */
package app.bits;

import com.google.zxing.common.BitArray;

import java.util.List;

public final class BitSetEncoder {
    public static BitArray encode(List<ValueTriple> pairs) {
        // Each later entry takes 24 bits and the first takes 12; a null second on the last entry
        // drops 12 more, so 3 entries with a full last one give 72 - 12 = 60 bits.
        int bits = pairs.size() * 2 * 12;
        if(pairs.get(pairs.size() - 1).getSecond() == null) {
            bits -= 24;
        } else {
            bits -= 12;
        }
        BitArray encodedBits = new BitArray(bits);
        int bitIndex = 0;
        int firstVal = pairs.get(0).getSecond().getValue();
        // Only bits 11 down to 0 are tested, so any higher bits of a value are dropped.
        for(int i = 11; i >= 0; i--, bitIndex++) {
            if((firstVal & (1 << i)) != 0) {
                encodedBits.set(bitIndex);
            }
        }
        for(int i = 1; i < pairs.size(); i++) {
            ValueTriple pair = pairs.get(i);
            int leftValue = pair.getFirst().getValue();
            for(int j = 11; j >= 0; j--, bitIndex++) {
                if((leftValue & (1 << j)) != 0) {
                    encodedBits.set(bitIndex);
                }
            }
            if(pair.getSecond() != null) {
                int rightValue = pair.getSecond().getValue();
                for(int j = 11; j >= 0; j--, bitIndex++) {
                    if((rightValue & (1 << j)) != 0) {
                        encodedBits.set(bitIndex);
                    }
                }
            }
        }
        return encodedBits;
    }
}
