package com.fenronor.jedai.core.internal;

/** Shared working state of the string-table readers that use it; guarded by its lock. */
public final class ByteDecodeState {
    public static int row;
    public static int col;
    public static final Object lock = new Object();
    public static int index;
    public static int position;
    public static int row1;
    public static int col1;
    public static int row2;
    public static int col2;
    public static int firstRow;
    public static int firstColumn;
    public static int secondRow;
    public static int secondColumn;
    public static int rowA;
    public static int colA;
    public static int rowB;
    public static int colB;
    public static char first;
    public static char second;

    private ByteDecodeState() {
    }
}
