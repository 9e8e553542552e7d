/*
 * Holds a decoded value, the start/end array the caller gives, and two result points at (l, y) and
 * (right, y); equality and hash use only the value.
 */
package app.scan.rss;

import com.google.zxing.ResultPoint;

public final class ScanSegment {
  
  public final int value;
  
  public final int[] startEnd;
  
  public final ResultPoint[] resultPoints;
  
  public ScanSegment(final int value, final int[] widths, final int l, final int right, final int y) {
    this.value = value;
    // The caller's array itself is kept, not a copy, so later changes to it show through here.
    this.startEnd = widths;
    this.resultPoints = new ResultPoint[] {
        new ResultPoint(l, (float) y),
        new ResultPoint(right, (float) y)
    };
  }

  public int getValue() {
    return value;
  }

  public int[] getStartEnd() {
    return startEnd;
  }

  public ResultPoint[] getResultPoints() {
    return resultPoints;
  }
  
  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof ScanSegment)) { 
      return false;
    }
    final ScanSegment that = (ScanSegment) o;
    return this.value == that.value;
  }

  @Override
  public int hashCode() {
    return value;
  }

}
