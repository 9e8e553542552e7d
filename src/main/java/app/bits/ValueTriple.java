/*
 * Holds two ValuePair values and a ScanSegment as one value object, where a null second marks an
 * absent pair, as isSecondAbsent reports.
 */
package app.bits;

import app.scan.rss.ScanSegment;
import app.scan.rss.ValuePair;

import java.util.Objects;

public final class ValueTriple {
    public final ValuePair first;
    public final ValuePair second;
    public final ScanSegment third;

    public ValueTriple(ValuePair first, ValuePair second, ScanSegment third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ScanSegment getThird() {
        return third;
    }

    public ValuePair getFirst() {
        return first;
    }

    public ValuePair getSecond() {
        return second;
    }

    public boolean isSecondAbsent() {
        return second == null;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ValueTriple) {
            ValueTriple pairObj = (ValueTriple) obj;
            // Objects.equals makes fields that are null on both sides compare equal.
            return Objects.equals(first, pairObj.first) && Objects.equals(second, pairObj.second) && Objects.equals(third, pairObj.third);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The XOR of the three hashes agrees with equals, but triples with first and second
        // swapped get the same hash.
        return Objects.hashCode(first) ^ Objects.hashCode(second) ^ Objects.hashCode(third);
    }

    @Override
    public String toString() {
        // Only the segment's value is printed, and a null segment prints as null.
        return "[ " + first + " , " + second + " : " + (third == null ? "null" : third.getValue()) + " ]";
    }
}
