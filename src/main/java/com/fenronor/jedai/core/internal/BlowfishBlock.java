/*
 * package com.fenronor.jedai.core.internal;
 */
package com.fenronor.jedai.core.internal;

public final class BlowfishBlock {

    // Feistel rounds over one block; the subkeys are reversed while decrypting and restored afterwards.
    public static void processBlock(int leftSplit, int rightSplit, boolean isEncrypted, int rounds,
                              int[] subkeys, int[][] S, int[] out) {
        // Copies of the halves are mixed so the caller's arguments are untouched; out receives the
        // result, so it needs at least two slots.
        int left = leftSplit;
        int right = rightSplit;


        if (!isEncrypted) {
            // The reversal is in place, so two threads decrypting with the same subkeys array at
            // once would see each other's order; encrypting never reorders it.
            reverseArray(subkeys);
        }

        // Needs subkeys.length >= rounds + 2, since the last two entries whiten after the loop; S
        // needs four rows of 256, indexed by the four bytes of mixed.
        for (int i = 0; i < rounds; i++) {
            int mixed = left ^ subkeys[i];
            left = right ^ ((S[2][(mixed >>> 8) & 0xFF] ^
                    (S[0][mixed >>> 24] + S[1][(mixed >>> 16) & 0xFF])) + S[3][mixed & 0xFF]);
            right = mixed;
        }
        left ^= subkeys[subkeys.length - 2];
        right ^= subkeys[subkeys.length - 1];

        if (!isEncrypted) {
            reverseArray(subkeys);
        }


        // Halves come out swapped, undoing the swap left by the final round.
        out[0] = right;
        out[1] = left;
    }

    private static void reverseArray(int[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            final int tmp = arr[i];
            arr[i] = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = tmp;
        }
    }

}
