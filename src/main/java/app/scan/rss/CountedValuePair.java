/*
 * A ValuePair plus its source segment and a counter that starts at zero and rises by one per
 * increment; equality ignores both.
 */
package app.scan.rss;

public final class CountedValuePair extends ValuePair {
  
  public int count;

  public final ScanSegment segment;

  public CountedValuePair(final int value, final int checksumPortion, final ScanSegment segment) {
	super(value, checksumPortion);
    this.segment = segment;
  }

  public final int getCount() {
    return count;
  }

  public final void increment() {
    count++;
  }

  public final ScanSegment getSegment() {
    return segment;
  }
	  
}
