/*
 * Pairs an attribute id array with constant indexes naming each attribute's position in it.
 */
package app.attrs;

/**
 * Attribute indexes for the ExpandableTextView styleable.
 */
public final class ExpandableTextViewAttrs {

  /**
   * Order matters: each index constant below points at one slot of this array.
   */
  public static final int[] ExpandableTextView = { 0x7f040202, 0x7f040203, 0x7f040397, 0x7f0404ed };
  public static final int ExpandableTextView_expandAction = 0;
  public static final int ExpandableTextView_expandActionColor = 1;
  public static final int ExpandableTextView_limitedMaxLines = 2;
  public static final int ExpandableTextView_originalText = 3;
}
