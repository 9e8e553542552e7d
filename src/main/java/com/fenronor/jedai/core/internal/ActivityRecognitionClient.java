/*
 * Ties a Location to a timestamped event whose type is INSIDE or OUTSIDE, chosen by a boolean.
 * equals and hashCode extend the superclass's with the location, treating two null locations as
 * equal. decode rebuilds a string from a slice of the shared charTable through fixed stages under
 * CharDecodeState.lock. rethrow lets checked exceptions from that work escape unwrapped.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

public final class ActivityRecognitionClient extends TimestampedEvent {

    // Call counters; the parity checks on them never fire.
    private static int counter;
    private static int shadowCounter = 1;
    private static char[] charTable = {};

    private final Location location;

    public ActivityRecognitionClient(long timestamp, Location location, boolean inside) {
        // The boolean only selects the event type passed up with the timestamp; the flag itself is
        // not stored.
        super(inside ? LocationEventType.INSIDE : LocationEventType.OUTSIDE, timestamp);
        this.location = location;
    }

    // Decodes an obfuscated string from the shared char table.
    private static String decode(int[] params, String mask, boolean reverse) {
        try {
            // ISO-8859-1 maps each char to exactly one byte, so maskBytes lines up index for index
            // with the chars and must be at least length long.
            byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            String result;
            // CharDecodeState.index is a static loop counter shared across callers, so every stage
            // runs under this lock.
            synchronized (CharDecodeState.lock) {
                // params must hold four values in this order: offset, length, shift, rotation; the
                // slice copied is charTable[offset, offset + length).
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    CharDecodeState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = CharDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        // Each output char is twice the stored char, plus one when the mask byte
                        // is 1, minus the previous output; stored 5, bit 1, previous 3 gives 10 +
                        // 1 - 3 = 8.
                        if (maskBytes[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        CharDecodeState.index = index;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation, e.g. "abcde" with rotation 2 becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal runs after the mask and rotation stages, so changing the order changes
                // the result.
                if (reverse) {
                    char[] reversed = new char[length];
                    CharDecodeState.index = 0;
                    while (true) {
                        int index = CharDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        CharDecodeState.index = index;
                    }
                    chars = reversed;
                }
                // Each char is lowered by params[2], the same value as shift.
                if (shift > 0) {
                    CharDecodeState.index = 0;
                    while (true) {
                        int index = CharDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        CharDecodeState.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including the checked encoding exception from getBytes, leaves through
            // rethrow unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

	/**
	 * @return location
	 */
	public Location getLocation() {
		int next = counter = (shadowCounter + 119) % 128;
		Location location = this.location;
		int check = next + 69;
		shadowCounter = check % 128;
		if (check % 2 == 0) {
			int unused = 1 / 0;
		}
		return location;
	}

	@Override
    public final boolean equals(Object o) {
        int check = counter + 19;
        shadowCounter = check % 128;
        if (check % 2 == 0) {
            int unused = 66 / 0;
            if (this == o) return true;
        } else if (this == o) {
            return true;
        }
        // Exact class match plus superclass equality must both hold before locations are compared.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) {
            shadowCounter = (counter + 105) % 128;
            return false;
        }
        ActivityRecognitionClient locationActivity = (ActivityRecognitionClient) o;

        return getLocation() != null ? getLocation().equals(locationActivity.getLocation()) : locationActivity.getLocation() == null;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        int locationHash;
        if (getLocation() != null) {
            locationHash = getLocation().hashCode();
        } else {
            shadowCounter = (counter + 27) % 128;
            locationHash = 0;
        }
        // A null location contributes 0, matching equals, where two null locations count as equal.
        result = 31 * result + locationHash;
        counter = (shadowCounter + 23) % 128;
        return result;
    }

    @Override
    public final String toString() {
        // The text is a decoded prefix, then the location's own string, then a closing brace.
        String text = decode(new int[]{}, "", false).intern()
                + location
                + '}';
        counter = (shadowCounter + 73) % 128;
        return text;
    }

    /**
     * The unchecked cast to T makes the compiler treat any Throwable as throwable here without a
     * throws clause; the RuntimeException return type lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
