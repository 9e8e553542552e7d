/*
 * Shared static state, all starting at zero, including several separate sets of row and column
 * ints (firstRow/firstColumn, row1/col1, rowA/colA and their second counterparts) that do not
 * alias each other. The monitor is named sLock, and lock refers to that same object, so
 * synchronizing on either excludes the other.
 */
package com.fenronor.jedai.core.internal;

public final class MixedState {
    public static int mState;
    public static int pointer;
    public static int result;
    public static int offset;
    public static char key;
    public static int length;
    public static char mask;
    public static int index;
    public static char firstChar;
    public static char secondChar;
    public static int firstRow;
    public static int firstColumn;
    public static int secondRow;
    public static int secondColumn;
    public static char first;
    public static char second;
    public static int pos;
    public static int position;
    public static int row1;
    public static int col1;
    public static int row2;
    public static int col2;
    public static int rowA;
    public static int colA;
    public static int rowB;
    public static int colB;
    public static final Object sLock = new Object();
    public static final Object lock = sLock;
}
