package com.fenronor.jedai.core.internal;

// The substitution-table data of the hidden-string decoder is not in the tree: these tables are
// zero-filled, sized as IntTables.feistel indexes them, so hidden strings stay undecoded.
public final class CipherTables {
    public static final CipherTables current = new CipherTables();

    // Four 256-entry substitution boxes, one per byte of the round input.
    public final int[][] sBoxes = new int[4][256];
}
