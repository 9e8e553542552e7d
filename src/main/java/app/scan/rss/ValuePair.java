/*
 * An immutable value with its checksum portion, printed as value(checksumPortion), so 5 and 3 give
 * "5(3)".
 */
package app.scan.rss;

public class ValuePair {
  public final int value;
  public final int checksumPortion;
  
  public ValuePair(final int value, final int checksumPortion) {
    this.value = value;
    this.checksumPortion = checksumPortion;
  }
  
  public final int getValue() {
    return value;
  }

  public final int getChecksumPortion() {
    return checksumPortion;
  }
  
  @Override
  public final String toString() {
    return value + "(" + checksumPortion + ')';
  }
  
  @Override
  public final boolean equals(final Object o) {
	// Because the check uses instanceof, a subclass such as CountedValuePair equals a plain
	// ValuePair with the same two numbers.
	if (!(o instanceof ValuePair)) {
      return false;
    }
	final ValuePair that = (ValuePair) o;
    return value == that.value && checksumPortion == that.checksumPortion;
  }

  @Override
  public final int hashCode() {
    return value ^ checksumPortion;
  }

}
